package c.a.a.d;

import android.util.Log;

import java.util.List;

import c.a.a.c.ShowItem;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import videoconvert.convert.videoconvert.Frag.SeeMoreActivity;

/**
 * Receives the shows server's answer for SeeMoreActivity and fills the grid with it. A failed
 * request leaves the screen as it is.
 */
public final class ShowLoadCallback implements Observer<List<ShowItem>> {
    public final SeeMoreActivity activity;

    public ShowLoadCallback(SeeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(List<ShowItem> items) {
        SeeMoreActivity.setupListFor(this.activity, items, this.activity);
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e("ShowLoadCallback", "shows request failed", throwable);
    }

    @Override
    public final void onComplete() {
    }
}

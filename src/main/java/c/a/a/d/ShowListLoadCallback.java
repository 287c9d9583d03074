package c.a.a.d;

import android.util.Log;

import java.util.List;

import c.a.a.c.ShowItem;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import videoconvert.convert.videoconvert.Frag.ShowActivity;

/**
 * Receives the shows server's answer for ShowActivity and fills the related list with it. A failed
 * request leaves the screen as it is.
 */
public final class ShowListLoadCallback implements Observer<List<ShowItem>> {
    public final ShowActivity activity;

    public ShowListLoadCallback(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(List<ShowItem> items) {
        ShowActivity.setupListFor(this.activity, items, this.activity);
    }

    @Override
    public final void onError(Throwable throwable) {
        Log.e("ShowListLoadCallback", "shows request failed", throwable);
    }

    @Override
    public final void onComplete() {
    }
}

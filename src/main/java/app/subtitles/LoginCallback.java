package app.subtitles;

import android.util.Log;

import api.ApiCallback;
import cc.b_2;
import cc.d0_2;
import app.subtitles2.SubtitlePresenter;

import java.util.ArrayList;
import java.util.List;

import protocol.Member;
import protocol.MethodResponse;

/**
 * Handles the login reply. On success it stores the token on the presenter and calls onLoggedIn.
 */
public class LoginCallback extends ApiCallback {

    public LoginListener listener;

    public LoginCallback(SubtitlePresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final b_2<MethodResponse> call, final d0_2<MethodResponse> response) {
        MethodResponse body = response.b;
        if (body != null) {
            // a non-empty body is not parsed and ends in a NullPointerException
            throw null;
        }
        final List<Member> members = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // The first member named "token" is used. If none is found, the presenter gets
            // onError.
            if (members.get(i).name.equals("token")) {
                SubtitlePresenter presenter = (SubtitlePresenter) listener;
                String token = members.get(i).value.stringValue;
                Log.i(presenter.toString(), "Log in with success");
                presenter.token = token;
                presenter.onLoggedIn();
                return;
            }
        }
        Log.e(toString(), "No token found on response");
        ((SubtitlePresenter) listener).onError();
    }

    @Override
    public void onFailure(final b_2<MethodResponse> call, final Throwable t) {
        // An empty message is logged when the throwable or its message is null.
        String message = "";
        if (t != null && t.getMessage() != null) {
            message = t.getMessage();
        }
        Log.e(toString(), message);
        ((SubtitlePresenter) listener).onError();
    }

    public interface LoginListener {
    }
}

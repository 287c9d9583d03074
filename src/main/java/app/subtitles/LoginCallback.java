/*
 * Reads the login reply, stores the returned session token on the presenter and tells the
 * presenter that login succeeded. The token is looked up by name among the members of the first
 * returned struct. If the body, its params or that struct is missing, the member list stays empty,
 * and the reply ends in onError just like a reply without a token member. A failed call logs its
 * message and also calls onError.
 */
package app.subtitles;

import android.util.Log;

import api.ApiCallback;
import app.subtitles2.SubtitlePresenter;

import java.util.ArrayList;
import java.util.List;

import protocol.Member;
import protocol.MethodResponse;
import retrofit2.Call;
import retrofit2.Response;

public class LoginCallback extends ApiCallback {

    public LoginListener listener;

    public LoginCallback(SubtitlePresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Call<MethodResponse> call, final Response<MethodResponse> response) {
        MethodResponse body = response.body();
        final List<Member> members = new ArrayList<>();
        // The reply's first value is a struct whose members carry the token.
        if (body != null && body.params != null && !body.params.isEmpty() && body.params.get(0).value.memberList != null) {
            members.addAll(body.params.get(0).value.memberList.members);
        }
        // Only the first member named token is used; returning right after it skips the error path
        // below.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).name.equals("token")) {
                SubtitlePresenter presenter = (SubtitlePresenter) listener;
                String token = members.get(i).value.stringValue;
                Log.i(presenter.toString(), "Log in with success");
                // The token is stored before onLoggedIn runs, so that callback can already read it
                // from accessToken.
                presenter.accessToken = token;
                presenter.onLoggedIn();
                return;
            }
        }
        Log.e(toString(), "No token found on response");
        ((SubtitlePresenter) listener).onError();
    }

    @Override
    public void onFailure(final Call<MethodResponse> call, final Throwable t) {
        // The empty default keeps a null throwable or a null message from reaching Log.e.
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

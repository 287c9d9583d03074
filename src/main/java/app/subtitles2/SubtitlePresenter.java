/*
 * Drives the subtitle dialog through numbered XML-RPC steps: 0 fetches subtitle languages, 1 logs
 * in, 2 searches by movie hash and size, and 3 downloads the selected subtitle. executeTask
 * records the step in state, shows the loading view and enqueues a Retrofit call. That call's
 * callback reports back through the listener interfaces this class implements, and onLoggedIn
 * chains login into search. A search is sent only when accessToken is non-empty. A download uses
 * selectedSubtitle and accessToken. onError dismisses any open progress dialog and shows the error
 * view.
 */
package app.subtitles2;

import android.app.DialogFragment;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

import app.subtitles.LanguagesCallback;
import app.subtitles.LoginCallback;
import app.subtitles.SearchCallback;
import app.subtitles.SubtitleDownloadCallback;
import app.home.listeners.DownloadProgressDialog;

import app.api.ApiService;
import app.api.RetrofitProvider;

import app.xmlwriter.XmlRpcWriter;
import app.xmltypes.XmlRpcTypeMap;
import app.xmlvalues.XmlRpcValueMap;

import protocol.Array;
import protocol.Member;
import protocol.MemberList;
import protocol.MethodCall;
import protocol.MethodResponse;
import protocol.Param;
import protocol.Value;
import protocol.ValueList;

import app.model.SubtitleItem;
import app.info.MovieInfo;
import app.dialog.ProgressDialogListener;
import app.dialog.SubtitleDialog;
import app.dialog.SubtitleDialogViews;

public final class SubtitlePresenter implements SearchCallback.SearchListener, LoginCallback.LoginListener, SubtitleDownloadCallback.DownloadListener, NetworkChecker.OnInternetCheckedListener, LanguagesCallback.LanguagesListener {
	public final SubtitleDialog dialogView;
	public final MovieInfo movieInfo;
	public final NetworkChecker connectionChecker;
	public final Context context;
	/**
	 * Holds only the download call, assigned in step 3. The other requests are enqueued without
	 * being kept.
	 */
	public Call<MethodResponse> apiCall;
	public String fileName;
	public String subtitleFileName;
	public boolean subtitleSaved;
	public String accessToken;
	public String pendingLanguage;
	/**
	 * Current step number, 0 to 3, matching the cases in executeTask. It is updated before each
	 * request is sent.
	 */
	public int state = 0;
	public SubtitleItem selectedSubtitle;
	public boolean searching = false;
	
	/**
	 * Works when no progress dialog is open, because the dismiss is skipped while the dialog field
	 * is null.
	 */
	public final void onError() {
		Log.e(toString(), "Error in api call");
		DialogFragment progressDialog = dialogView.progressDialog;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		dialogView.views.showError();
	}
	
	public final void executeTask(int taskNum) {
		Log.i(toString(), "Execute task number: " + taskNum);
		state = taskNum;
		
		// The constructor set the checker's listener to this presenter, so presenter is this
		// object and presenter.state equals taskNum. A taskNum outside 0 to 3 matches no case and
		// sends nothing.
		SubtitlePresenter presenter = (SubtitlePresenter) connectionChecker.listener;
		switch (presenter.state) {
			case 0:
				
				SubtitleDialogViews views = presenter.dialogView.views;
				views.loadingView.setVisibility(View.VISIBLE);
				views.contentView.setVisibility(View.INVISIBLE);
				
				Log.i(presenter.toString(), "Send request for extracting languages");
				presenter.state = 0;
				
				// The device locale's language code, for example "en", is the only parameter of
				// GetSubLanguages.
				String myLanguage = Locale.getDefault().getLanguage();
				ApiService apiService = RetrofitProvider.getService();
				List<Param> params = new ArrayList<>();
				
				params.add(new Param(new Value(myLanguage)));
				apiService.postMethodCall(new MethodCall("GetSubLanguages", params)).enqueue(new LanguagesCallback(presenter));
				break;
			case 1:
				SubtitleDialogViews loginViews = presenter.dialogView.views;
				loginViews.loadingView.setVisibility(View.VISIBLE);
				loginViews.contentView.setVisibility(View.INVISIBLE);
				
				Log.i(presenter.toString(), "Send request for login");
				presenter.state = 1;
				
				String langCode = Locale.getDefault().getLanguage();
				
				ApiService loginApiService = RetrofitProvider.getService();
				List<Param> loginParams = new ArrayList<>(4);
				
				// LogIn parameters are positional: user name, password, language code, then a
				// client name. Reordering them changes the request.
				loginParams.add(new Param(new Value("example_user")));
				loginParams.add(new Param(new Value("YOUR_PASSWORD")));
				loginParams.add(new Param(new Value(langCode)));
				loginParams.add(new Param(new Value("videoPlayer")));
				loginApiService.postMethodCall(new MethodCall("LogIn", loginParams)).enqueue(new LoginCallback(presenter));
				break;
			case 2:
				SubtitleDialogViews searchViews = presenter.dialogView.views;
				searchViews.loadingView.setVisibility(View.VISIBLE);
				searchViews.contentView.setVisibility(View.INVISIBLE);
				// Only hides the content here. searchSubtitles itself checks the token and may
				// fall back to the error view.
				presenter.searchSubtitles();
				break;
			case 3:
				SubtitleDialog dialog = presenter.dialogView;
				// The progress dialog is created, stored on the dialog and shown before the
				// request is sent, so onError can dismiss it if the call fails.
				ProgressDialogListener progressListener = new ProgressDialogListener(dialog);
				(dialog.progressDialog = new DownloadProgressDialog(progressListener)).show(dialog.activity.getFragmentManager(), "");
				Log.i(presenter.toString(), "Start downloading subtitle");
				presenter.state = 3;
				SubtitleDownloadCallback downloadCallback = new SubtitleDownloadCallback(presenter);
				List<Integer> idList = new ArrayList<>();
				// Only one id is sent, but DownloadSubtitles takes an array. The id is therefore
				// put in a list and later wrapped in an XML-RPC array value.
				idList.add(Integer.valueOf(presenter.selectedSubtitle.id));
				
				ApiService downloadService = RetrofitProvider.getService();
				String token = presenter.accessToken;
				List<Value> valueList = new ArrayList<>(idList.size());
				Iterator iterator = idList.iterator();
				
				// Turns each boxed id into an int Value. For example, the list [123] becomes one
				// Value holding 123.
				while (iterator.hasNext()) {
					int id = ((Number) iterator.next()).intValue();
					Value value = new Value(id);
					valueList.add(value);
				}
				
				Value tokenValue = new Value(token);
				Param tokenParam = new Param(tokenValue);
				ValueList idValueList = new ValueList(valueList);
				Value idsValue = new Value(new Array(idValueList));
				Param idsParam = new Param(idsValue);
				List downloadParams = new ArrayList(2);
				downloadParams.add(tokenParam);
				downloadParams.add(idsParam);
				// Unlike the other steps, this call is stored in apiCall before it is enqueued.
				presenter.apiCall = downloadService.postMethodCall(new MethodCall("DownloadSubtitles", downloadParams));
				presenter.apiCall.enqueue(downloadCallback);
				break;
		}
	}
	
	public final void searchSubtitles() {
		Log.i(toString(), "Try to send request for searching subtitles");
		// With a null or empty token no request is made. state falls back to 1, the login step,
		// and onError shows the error view.
		if (accessToken != null && !(accessToken.isEmpty())) {
			Log.i(toString(), "Start searching subtitles");
			state = 2;
			String languageId = dialogView.views.getSubLanguageId();
			String movieHash = movieInfo.movieHash;
			double movieSize = movieInfo.movieSize;
			ApiService apiService = RetrofitProvider.getService();
			Value tokenValue = new Value(accessToken);
			Param tokenParam = new Param(tokenValue);
			// The query is an array holding one struct with three members: sublanguageid from the
			// dialog, plus moviehash and moviebytesize from movieInfo. The byte size is sent as a
			// double.
			List memberList = new ArrayList(3);
			
			Value memberValue = new Value(languageId);
			Member member = new Member("sublanguageid", memberValue);
			memberList.add(member);
			memberValue = new Value(movieHash);
			member = new Member("moviehash", memberValue);
			memberList.add(member);
			memberValue = new Value(movieSize);
			member = new Member("moviebytesize", memberValue);
			memberList.add(member);
			Value structValue = new Value(new MemberList(memberList));
			List paramList = new ArrayList(1);
			paramList.add(structValue);
			Value queryValue = new Value(new Array(new ValueList(paramList)));
			Param queryParam = new Param(queryValue);
			List sessionParamList = new ArrayList(2);
			sessionParamList.add(tokenParam);
			sessionParamList.add(queryParam);
			
			// Unlike the other steps, this request is serialized here with XmlRpcWriter into a
			// text/plain body and is sent through postBody instead of postMethodCall.
			RequestBody body = null;
			try {
				MediaType mediaType = MediaType.parse("text/plain");
				MethodCall methodCall = new MethodCall("SearchSubtitles", sessionParamList);
				XmlRpcTypeMap typeMap = new XmlRpcTypeMap();
				HashMap map = new HashMap<>();
				XmlRpcWriter writer = new XmlRpcWriter(typeMap, new XmlRpcValueMap(map));
				
				StringWriter stringWriter = new StringWriter();
				writer.write(methodCall, stringWriter);
				body = RequestBody.create(mediaType, stringWriter.getBuffer().toString());
			} catch (Exception e) {
				Log.e("MethodGenerator", e.getMessage());
			}
			apiService.postBody(body).enqueue(new SearchCallback(this));
		} else {
			Log.e(toString(), "No access token");
			state = 1;
			onError();
		}
	}
	
	/**
	 * After the login reply: searches with the token just kept.
	 */
	public final void onLoggedIn() {
		executeTask(2);
	}
	
	public SubtitlePresenter(View view, SubtitleDialog dialogView, MovieInfo movieInfo, String fileName) {
		this.dialogView = dialogView;
		this.movieInfo = movieInfo;
		this.fileName = fileName;
		context = view.getContext();
		// Passes this presenter as the checker's listener. executeTask relies on this when it
		// casts the listener back to a presenter.
		connectionChecker = new NetworkChecker(view, this);
	}
}

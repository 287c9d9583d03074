/*
 * Builds a two-column grid and asks the shows server for the shows named by a string resource. The
 * reply sets the grid's adapter and a tap handler that passes the tapped show's fields to
 * ShowActivity. Outside code calls loadShows again once the base URL arrives, so each call
 * rebuilds Retrofit with the current ApiConstants.BASE_URL. Only one request is kept at a time, in
 * request, and it is disposed when the view is destroyed.
 */
package app.converter.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import java.util.List;

import c.a.a.c.ApiConstants;
import c.a.a.c.ShowItem;
import c.a.a.c.ShowService;
import c.a.a.g.RecyclerClickHelper;
import f.g.a.b.ShowGridAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import videoconvert.convert.videoconvert.Frag.SeeMoreActivity;
import videoconvert.convert.videoconvert.Frag.ShowActivity;
import videoconvert.convert.videoconvert.R;

/**
 * The converter's Online tab: the shows of the shows server (at ApiConstants.BASE_URL). A tap on a
 * show opens ShowActivity, "See more" opens SeeMoreActivity for the same shows.
 */
public class OnlineFragment extends Fragment {
    /**
     * Public so outside code can reach the grid; its adapter is replaced on each successful reply.
     */
    public RecyclerView recyclerView;
    private TextView statusView;
    /**
     * The show id string from resources. It is sent as the search query and also handed to
     * SeeMoreActivity and ShowActivity.
     */
    private String ids;
    /**
     * The subscription still in flight, if any. Disposing it stops its success and error callbacks
     * from running.
     */
    private Disposable request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.converter_fragment_online, container, false);
        // ids has to be read before loadShows below, because that call sends it.
        ids = getString(R.string.converter_online_show_ids);
        recyclerView = view.findViewById(R.id.recy_online);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false));
        statusView = view.findViewById(R.id.txt_online_status);
        view.findViewById(R.id.btn_online_more).setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), SeeMoreActivity.class);
            intent.putExtra("ids", ids);
            startActivity(intent);
        });
        // The first request uses whatever base URL is set now; a newer URL arriving later triggers
        // another call.
        loadShows();
        return view;
    }

    /** Asks the shows server for the shows; a newer request replaces one still running. */
    public void loadShows() {
        // Dropping the older request keeps a late reply from overwriting the newer one's result.
        if (request != null) {
            request.dispose();
        }
        statusView.setText(R.string.converter_online_loading);
        statusView.setVisibility(View.VISIBLE);
        // A new Retrofit is built on every call, so a base URL stored after an earlier load takes
        // effect on the next call.
        request = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiConstants.BASE_URL)
                .build().create(ShowService.class)
                .getSearch(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showList, error -> {
                    Log.e("OnlineFragment", "shows request failed", error);
                    // On failure the status stays visible with the failed text, and the grid keeps
                    // whatever adapter it had before.
                    statusView.setText(R.string.converter_online_failed);
                });
    }

    private void showList(List<ShowItem> items) {
        // The text is switched to the empty message, but it shows only when the reply has no
        // items.
        statusView.setText(R.string.converter_online_empty);
        statusView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new ShowGridAdapter(requireContext(), items));
        // The handler captures the same items list the adapter was given, so a tapped position
        // indexes the show shown in that cell.
        RecyclerClickHelper.addTo(recyclerView).listener = (recyclerView, position, v) -> {
            ShowItem item = items.get(position);
            Intent intent = new Intent(requireContext(), ShowActivity.class);
            intent.putExtra("txt_title", item.str_title);
            intent.putExtra("show_id", item.str_show_id);
            intent.putExtra("show_number", item.showNumber);
            intent.putExtra("str_title_des", item.title_des);
            intent.putExtra("str_title_video", item.title_video);
            // ids is passed along with the show's fields, so ShowActivity gets the same id string
            // this tab searched with.
            intent.putExtra("ids", ids);
            startActivity(intent);
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a reply that arrives after the view is gone from touching
        // statusView or recyclerView.
        if (request != null) {
            request.dispose();
        }
    }
}

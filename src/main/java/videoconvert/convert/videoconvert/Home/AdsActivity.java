package videoconvert.convert.videoconvert.Home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;

import base.ListenerHost;

import cache.CacheStrategy;

import com.bumptech.glide.n_2;
import com.bumptech.glide.o_2;
import com.google.android.material.datepicker.w_2;

import http.ApiCall;
import http.ApiResponse;
import http.ResponseCallback;

import java.util.ArrayList;

import model.AdItem;
import model.AdsResponse;

import ui.GridItemDecoration;

import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

/**
 * Shows two grids of ad items: ads in recyclerView and topAds in topRecyclerView. The ad response
 * is fetched at most once per process and kept in MyApplication.appHelper.
 */
public class AdsActivity extends ListenerHost {
    public RecyclerView recyclerView;
    public RecyclerView topRecyclerView;
    public ImageView backButton;
    public ArrayList<AdItem> ads = new ArrayList<>();
    public ArrayList<AdItem> topAds = new ArrayList<>();
    public RelativeLayout loadingLayout;

    /**
     * Keeps no copy of the data. The item count and each bind read AdsActivity.this.ads at call
     * time, so assigning a new list to that field changes what this adapter reports.
     */
    public final class AdsAdapter extends RecyclerView.d_2<RecyclerView.z> {

        public final class AdsViewHolder extends RecyclerView.z {
            public TextView appName;
            public ImageView icon;

            public AdsViewHolder(View view) {
                super(view);
                this.appName = (TextView) view.findViewById(R.ViewIds.tv_appname);
                this.icon = (ImageView) view.findViewById(R.ViewIds.iv_image);
            }
        }

        @Override
        public final RecyclerView.z f(RecyclerView parent, int viewType) {
            return new AdsViewHolder(w_2.a(parent, R.layout.item_ads, parent, false));
        }

        @Override
        public final int a() {
            return AdsActivity.this.ads.size();
        }

        @Override
        public final void e(RecyclerView.z holder, int position) {
            AdsViewHolder viewHolder = (AdsViewHolder) holder;
            final AdItem item = AdsActivity.this.ads.get(position);

            o_2 requestManager = com.bumptech.glide.b_2.e(AdsActivity.this.getApplicationContext());
            // getClass() throws NullPointerException here if the list holds a null entry, before
            // any image request is built.
            item.getClass();
            n_2 requestBuilder = (n_2) requestManager.m(null).d(CacheStrategy.ALL);
            requestBuilder.y(viewHolder.icon);

            TextView textView = viewHolder.appName;
            textView.setText((CharSequence) null);

            viewHolder.q.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    item.getClass();
                    AdsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=null")));
                }
            });
        }
    }

    /**
     * Same as AdsAdapter but backed by topAds. It inflates the same item_ads layout, so both grids
     * need tv_appname and iv_image in it.
     */
    public final class TopAdsAdapter extends RecyclerView.d_2<RecyclerView.z> {

        public final class TopAdsViewHolder extends RecyclerView.z {
            public ImageView icon;
            public TextView appName;

            public TopAdsViewHolder(View view) {
                super(view);
                this.icon = (ImageView) view.findViewById(R.ViewIds.iv_image);
                this.appName = (TextView) view.findViewById(R.ViewIds.tv_appname);
            }
        }

        @Override
        public final RecyclerView.z f(RecyclerView parent, int viewType) {
            return new TopAdsViewHolder(w_2.a(parent, R.layout.item_ads, parent, false));
        }

        @Override
        public final int a() {
            return AdsActivity.this.topAds.size();
        }

        @Override
        public final void e(RecyclerView.z holder, int position) {
            TopAdsViewHolder viewHolder = (TopAdsViewHolder) holder;
            final AdItem item = AdsActivity.this.topAds.get(position);

            o_2 requestManager = com.bumptech.glide.b_2.e(AdsActivity.this.getApplicationContext());
            item.getClass();
            n_2 requestBuilder = (n_2) requestManager.m(null).d(CacheStrategy.ALL);
            requestBuilder.y(viewHolder.icon);

            TextView textView = viewHolder.appName;
            textView.setText((CharSequence) null);

            viewHolder.q.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    item.getClass();
                    AdsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=null")));
                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 1024 is FLAG_FULLSCREEN. It is set before the content view is inflated so the first
        // layout pass already excludes the status bar.
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        this.recyclerView = (RecyclerView) findViewById(R.ViewIds.recycleview);
        this.topRecyclerView = (RecyclerView) findViewById(R.ViewIds.recycleview_top);
        this.backButton = (ImageView) findViewById(R.ViewIds.iv_back);
        this.loadingLayout = (RelativeLayout) findViewById(R.ViewIds.rl_loading);

        // Fixed size lets RecyclerView skip measuring itself again when its items change.
        this.recyclerView.setHasFixedSize(true);
        getApplicationContext();
        this.recyclerView.setLayoutManager(new GridLayoutManager(3));
        this.recyclerView.g(new GridItemDecoration());
        // With nested scrolling off, a scrolling parent moves the grid with the rest of the screen
        // instead of the list scrolling on its own.
        this.recyclerView.setNestedScrollingEnabled(false);

        this.topRecyclerView.setHasFixedSize(true);
        getApplicationContext();
        this.topRecyclerView.setLayoutManager(new GridLayoutManager(3));
        this.topRecyclerView.g(new GridItemDecoration());
        this.topRecyclerView.setNestedScrollingEnabled(false);

        // Only the first visit in a process makes the request. Later visits reuse the cached
        // response.
        if (MyApplication.appHelper == null) {
            ApiClient.getInstance().create(ApiService.class).fetchDatabase("videoconvert.convert.videoconvert").enqueue(new ResponseCallback<AdsResponse>() {
                @Override
                public final void onResponse(ApiCall<AdsResponse> call, ApiResponse<AdsResponse> response) {
                    try {
                        AdsActivity.this.ads = new ArrayList<>();
                        AdsActivity.this.topAds = new ArrayList<>();
                        // The response is cached before the lists are built, so a later visit
                        // skips the request even if building fails.
                        MyApplication.appHelper = response.body;
                        MyApplication.appHelper.getClass();
                        // always ends in the catch block below
                        throw null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 8 is View.GONE. The overlay is hidden whether or not the lists were
                        // filled.
                        AdsActivity.this.loadingLayout.setVisibility(8);
                        try {
                            AdsActivity.this.recyclerView.setAdapter(new AdsAdapter());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }

                @Override
                public final void onFailure(ApiCall<AdsResponse> call, Throwable t) {
                    System.out.println(" ====>>>>> " + t.getMessage());
                    AdsActivity.this.loadingLayout.setVisibility(8);
                }
            });
        } else {
            try {
                this.ads = new ArrayList<>();
                this.topAds = new ArrayList<>();
                MyApplication.appHelper.getClass();
                // always ends in the catch block below
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
                this.loadingLayout.setVisibility(8);
                try {
                    this.recyclerView.setAdapter(new AdsAdapter());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        // Clicks on the overlay are consumed so they don't reach the grids underneath while it is
        // shown.
        this.loadingLayout.setOnClickListener(new EmptyClickListener());
        // These adapters replace any set in the branches above. They read the lists at bind time,
        // so they show whatever the lists hold then.
        this.recyclerView.setAdapter(new AdsAdapter());
        this.topRecyclerView.setAdapter(new TopAdsAdapter());
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AdsActivity.this.finish();
            }
        });
    }
}

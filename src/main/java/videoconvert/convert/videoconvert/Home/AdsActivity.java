/*
 * Fills two three-column grids with ad entries from a response that is fetched once and then
 * reused from a static field on MyApplication. onCreate wires the views, then either queues the
 * network call or copies the cached lists at once, and finally attaches both adapters and the back
 * button. Each adapter reads its list field on the activity at every count and bind, so a replaced
 * list only shows after a fresh adapter is set. Tapping an entry opens the store page for that
 * entry's package name.
 */
package videoconvert.convert.videoconvert.Home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import model.AdItem;
import model.AdsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.GridItemDecoration;

import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

/**
 * Shows two grids of ad items: ads in recyclerView and topAds in topRecyclerView. The ad response
 * is fetched at most once per process and kept in MyApplication.adsResponse.
 */
public class AdsActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public RecyclerView topRecyclerView;
    public ImageView backButton;
    /**
     * Both lists are replaced with new instances on each load rather than cleared, so the adapters
     * read them through AdsActivity.this instead of holding their own list.
     */
    public ArrayList<AdItem> ads = new ArrayList<>();
    public ArrayList<AdItem> topAds = new ArrayList<>();
    /**
     * Overlay shown while the ads load; it is hidden on every path, including failure.
     */
    public RelativeLayout loadingLayout;

    /**
     * Binds entries of ads into item_ads cells; TopAdsAdapter does the same over topAds.
     */
    public final class AdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final class AdsViewHolder extends RecyclerView.ViewHolder {
            public TextView appName;
            public ImageView icon;

            public AdsViewHolder(View view) {
                super(view);
                this.appName = view.findViewById(R.id.tv_appname);
                this.icon = view.findViewById(R.id.iv_image);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
        }

        @Override
        public final int getItemCount() {
            // Read from the field at call time, so the count follows whichever list the field
            // holds at that moment.
            return AdsActivity.this.ads.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AdsViewHolder viewHolder = (AdsViewHolder) holder;
            final AdItem item = AdsActivity.this.ads.get(position);

            RequestManager requestManager = Glide.with(AdsActivity.this.getApplicationContext());
            // Throws NullPointerException at once for a null entry, before Glide or the text view
            // are touched.
            item.getClass();
            // DiskCacheStrategy.ALL keeps both the fetched and the resized icon on disk, so
            // rebinding a recycled cell can be served from disk.
            RequestBuilder<Drawable> requestBuilder = requestManager.load(item.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(viewHolder.icon);

            TextView textView = viewHolder.appName;
            textView.setText(item.getName());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    item.getClass();
                    // The entry's package name is appended to the store details query, so a
                    // package name of a.b gives id=a.b.
                    AdsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.getPackageName())));
                }
            });
        }
    }

    public final class TopAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final class TopAdsViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView appName;

            public TopAdsViewHolder(View view) {
                super(view);
                this.icon = view.findViewById(R.id.iv_image);
                this.appName = view.findViewById(R.id.tv_appname);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TopAdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false));
        }

        @Override
        public final int getItemCount() {
            return AdsActivity.this.topAds.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TopAdsViewHolder viewHolder = (TopAdsViewHolder) holder;
            final AdItem item = AdsActivity.this.topAds.get(position);

            RequestManager requestManager = Glide.with(AdsActivity.this.getApplicationContext());
            item.getClass();
            RequestBuilder<Drawable> requestBuilder = requestManager.load(item.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(viewHolder.icon);

            TextView textView = viewHolder.appName;
            textView.setText(item.getName());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    item.getClass();
                    AdsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.getPackageName())));
                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Full screen is set before the content view is inflated so the first
        // layout pass already excludes the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        this.recyclerView = findViewById(R.id.recycleview);
        this.topRecyclerView = findViewById(R.id.recycleview_top);
        this.backButton = findViewById(R.id.iv_back);
        this.loadingLayout = findViewById(R.id.rl_loading);

        // Three columns per grid: seven entries lay out as rows of 3, 3 and 1.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.recyclerView.addItemDecoration(new GridItemDecoration());
        this.recyclerView.setNestedScrollingEnabled(false);

        this.topRecyclerView.setHasFixedSize(true);
        this.topRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.topRecyclerView.addItemDecoration(new GridItemDecoration());
        this.topRecyclerView.setNestedScrollingEnabled(false);

        // A null cache means no body has been stored yet, or the last call returned a null body,
        // so the request is sent again.
        if (MyApplication.adsResponse == null) {
            // The request is queued and answered through the callback, while onCreate goes on to
            // attach adapters over the current lists.
            ApiClient.getInstance().create(ApiService.class).fetchDatabase("videoconvert.convert.videoconvert").enqueue(new Callback<AdsResponse>() {
                @Override
                public final void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                    try {
                        // Fresh lists are assigned before anything can fail. If the body is null,
                        // the first addAll throws and both grids stay empty. If only getTopAds
                        // returns null, ads keeps its entries and topAds stays empty.
                        AdsActivity.this.ads = new ArrayList<>();
                        AdsActivity.this.topAds = new ArrayList<>();
                        // A non-null body is stored before it is read, so later openings reuse it
                        // even if copying its lists fails below.
                        MyApplication.adsResponse = response.body();
                        AdsActivity.this.ads.addAll(MyApplication.adsResponse.getAds());
                        AdsActivity.this.topAds.addAll(MyApplication.adsResponse.getTopAds());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The overlay is hidden whether or not the lists were filled.
                        AdsActivity.this.loadingLayout.setVisibility(View.GONE);
                        try {
                            // New adapters make both grids re-read the replaced list fields and
                            // redraw.
                            AdsActivity.this.recyclerView.setAdapter(new AdsAdapter());
                            AdsActivity.this.topRecyclerView.setAdapter(new TopAdsAdapter());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }

                @Override
                public final void onFailure(Call<AdsResponse> call, Throwable t) {
                    // On failure the cache stays null, so the next opening retries; the grids keep
                    // the adapters set at the end of onCreate.
                    System.out.println(" ====>>>>> " + t.getMessage());
                    AdsActivity.this.loadingLayout.setVisibility(View.GONE);
                }
            });
        } else {
            try {
                this.ads = new ArrayList<>();
                this.topAds = new ArrayList<>();
                this.ads.addAll(MyApplication.adsResponse.getAds());
                this.topAds.addAll(MyApplication.adsResponse.getTopAds());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.loadingLayout.setVisibility(View.GONE);
                try {
                    this.recyclerView.setAdapter(new AdsAdapter());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        // Setting a click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching views beneath it while it is shown.
        this.loadingLayout.setOnClickListener(new EmptyClickListener());
        // Runs on both paths. On the cached path the lists are already filled; on the network path
        // they stay empty until the callback sets new adapters.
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

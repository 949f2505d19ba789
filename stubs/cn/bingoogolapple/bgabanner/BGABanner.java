// Stand-in for BGABanner-Android's BGABanner (library not served), under the shrunk names the
// project calls: a(layout) = inflateItemView, c = the item views, b = the extra ("hacky") views
// for fewer than three items, g = auto play, d(views, models, tips) = setData (tips not shown);
// nested b = Adapter (k = fillBannerItem), nested d = Delegate (j = onBannerItemClick).
// A ViewPager shows one item view a page, filled by the adapter; with auto play it turns to the
// next page every 3 seconds.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class BGABanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;
    public List<View> c = new ArrayList<>();
    public List<View> b;
    public boolean g = true;
    private final ViewPager pager;
    private List<?> models = new ArrayList<>();
    private b adapter;
    private d delegate;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = c.size();
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View a(int layoutResId) {
        return View.inflate(getContext(), layoutResId, null);
    }

    public void d(List<View> views, List<?> models, List<String> tips) {
        if (views == null) views = new ArrayList<>();
        // As BGABanner does: fewer than three items without extra views can't turn round.
        if (g && views.size() < 3 && b == null) g = false;
        this.c = views;
        this.models = models == null ? new ArrayList<>() : models;
        pager.setAdapter(new Pages());
        restartAutoPlay();
    }

    public void setAdapter(b adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(d delegate) {
        this.delegate = delegate;
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (g && isAttachedToWindow() && c.size() > 1) postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return c.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = c.get(position);
            Object model = position < models.size() ? models.get(position) : null;
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
            view.setOnClickListener(v -> {
                if (delegate != null) delegate.j(BGABanner.this, v, model, position);
            });
            if (adapter != null) adapter.k(BGABanner.this, view, model, position);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** BGABanner.Adapter: fills an item view with its model. */
    public interface b<V extends View, M> {
        void k(BGABanner banner, V itemView, M model, int position);
    }

    /** BGABanner.Delegate: told when an item is clicked. */
    public interface d<V extends View, M> {
        void j(BGABanner banner, V itemView, M model, int position);
    }
}

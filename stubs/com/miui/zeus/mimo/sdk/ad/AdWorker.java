package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the MiMo ad SDK's ad worker. No ad service is asked: a load with an ad id makes the
 * ad ready, and the ad is a placeholder panel of one colour for each ad type, naming the type and
 * the ad id. Tapping the panel is a click; its "Close" button takes it out and dismisses it.
 */
class AdWorker implements IAdWorker {
    // banner blue, feed green, interstitial purple, float red, all under white text
    private static final int[] COLOURS = {0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFC62828};

    private final Context mContext;
    private final ViewGroup mContainer;
    private final MimoAdListener mListener;
    private final AdType mAdType;
    private String mAdId;
    private boolean mReady;
    private View mAdView;

    AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        mContext = context;
        mContainer = container;
        mListener = listener;
        mAdType = adType;
    }

    @Override
    public void load(String adId) {
        if (TextUtils.isEmpty(adId)) {
            mListener.onAdFailed("no ad id for " + mAdType);
            return;
        }
        mAdId = adId;
        mReady = true;
        mListener.onAdLoaded(1);
    }

    @Override
    public boolean isReady() {
        return mReady;
    }

    @Override
    public void show() {
        if (!mReady) {
            mListener.onAdFailed("no ad loaded for " + mAdType);
            return;
        }
        recycle();
        int size = mAdType == AdType.AD_FLOAT_AD ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        mContainer.addView(newAdView(), new FrameLayout.LayoutParams(size, size, FloatAd.gravity));
        mListener.onAdPresent();
    }

    @Override
    public void loadAndShow(String adId) {
        load(adId);
        if (mReady) {
            show();
        }
    }

    @Override
    public View updateAdView(View view, int index) {
        if (!mReady) {
            throw new IllegalStateException("no ad loaded for " + mAdType);
        }
        View adView = newAdView();
        mListener.onAdPresent();
        return adView;
    }

    @Override
    public void recycle() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mAdView = null;
    }

    // The loaded ad is used up by the view made from it.
    private View newAdView() {
        mReady = false;
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(COLOURS[mAdType.ordinal()]);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
            }
        });
        TextView text = new TextView(mContext);
        text.setTextColor(Color.WHITE);
        text.setText(mAdType + " " + mAdId);
        panel.addView(text);
        Button close = new Button(mContext);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycle();
                mListener.onAdDismissed();
            }
        });
        panel.addView(close);
        mAdView = panel;
        return panel;
    }
}

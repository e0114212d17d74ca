// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class ImaSdkFactory {
    private static final ImaSdkFactory instance = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() { return instance; }

    public static AdDisplayContainer createAdDisplayContainer(ViewGroup container, VideoAdPlayer player) { return new AdDisplayContainer(container, player); }

    /**
     * Context and settings are ignored here, whereas IMA applies the settings' language and debug
     * mode.
     */
    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) { return new AdsLoader(container); }

    public ImaSdkSettings createImaSdkSettings() { return new ImaSdkSettings(); }

    public AdsRenderingSettings createAdsRenderingSettings() { return new AdsRenderingSettings(); }

    public AdsRequest createAdsRequest() { return new AdsRequest(); }

    public FriendlyObstruction createFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) { return new FriendlyObstruction(view, purpose, reason); }
}

// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3.api; the served one runs its logic from a remote server): fetches the VAST tag and plays a plain ad.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

public class AdDisplayContainer {
    final VideoAdPlayer player;
    private final List<FriendlyObstruction> obstructions = new ArrayList<>();

    /**
     * The container view is ignored here, whereas IMA draws its ad UI inside it.
     */
    AdDisplayContainer(ViewGroup container, VideoAdPlayer player) { this.player = player; }

    public void registerFriendlyObstruction(FriendlyObstruction obstruction) { obstructions.add(obstruction); }

    public void unregisterAllFriendlyObstructions() { obstructions.clear(); }
}

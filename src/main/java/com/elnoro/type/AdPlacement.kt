/*
 * Holds the placement keys that AdUtils compares with each config entry's position enumKey to find
 * that placement's ad unit, grouped by the screen or event where they are used.
 */
package com.elnoro.type

object AdPlacement {
    //splash page
    const val SPLASH = "Splash"
    const val SPLASH_BOTTOM = "Splash_Bottom"

    const val ON_RESUME = "OnResume"
    const val VPN_CONNECT_CLICK = "VPN_Connect_Click"

    //server list page
    const val SERVER_LIST_ALL_LOCATION_NATIVE = "ServerList_AllLocation_Native"
    const val SERVER_LIST_PREMIUM_NATIVE = "ServerList_Premium_Native"
    const val SERVER_LIST_BOTTOM = "ServerList_Bottom"

    //vpn connect page
    const val VPN_MIDDLE = "VPN_Middle"
    /**
     * The 20 and 60 variants are separate keys, so each needs its own config entry.
     */
    const val VPN_PREMIUM_20_INTER = "VPNPremium_20_Inter"
    const val VPN_PREMIUM_60_INTER = "VPNPremium_60_Inter"

    /**
     * Reward keys repeat the 20 and 60 split of the interstitial keys but are matched as separate
     * placements.
     */
    const val VPN_PREMIUM_20_REWARD = "VPNPremium_20_Reward"
    const val VPN_PREMIUM_60_REWARD = "VPNPremium_60_Reward"

    //connect success
    const val CONGRATULATION_CONNECT_SUCCESS_BOTTOM = "Congratulation_ConnectSuccess_Bottom"
    const val CONGRATULATION_BOTTOM = "Congratulation_Bottom"

    //home page
    const val HOME_BOTTOM = "Home_Bottom"

    const val PROFILE_MIDDLE = "Profile_Middle"
    const val RECORD_BOTTOM = "Record_Bottom"
    const val INVITE_MIDDLE = "Invite_Middle"
    const val MEMBER_BOTTOM = "Member_Bottom"
    const val SETTING_NATIVE = "Setting_Native"
    const val SETTING_BOTTOM = "Setting_Bottom"
    const val WITHDRAW_BOTTOM = "Withdraw_Bottom"
    const val THANK_YOU_BOTTOM = "ThankYou_Bottom"

    //exit
    const val DIALOG_EXIT = "DialogExit"
    /**
     * Values must equal the config's enumKey strings exactly, including case, because the lookup
     * compares them with ==.
     */
    const val EXIT_APP = "ExitApp"
}

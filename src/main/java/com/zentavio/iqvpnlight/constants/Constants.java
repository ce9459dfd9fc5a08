/*
 * Fixed user-facing message strings and an ad unit identifier, all held as public static final
 * constants.
 */
package com.zentavio.iqvpnlight.constants;

public class Constants {
    public static final String DOLINGO_NOT_JUST_A_BOOSTER = "Dolingo is not just a booster";
    public static final String IT_IS_RECOMMENDED = "It is recommended to clean junk files every day";
    public static final String DOLINGO_JUST_MAKING_YOUR_LIFE_BETTER = "Dolingo, just making your life better";
    public static final String Manual_booster_will_give = "Manual booster will give you control over the apps it closes";
    public static final String Click_on_map = "Click on the map to find the nearest tower";
    public static final String Use_dolingo = "Use Dolingo to boost your internet";
    public static final String Find_dirction = "Find the direction of your GSM tower with the compass";

    /**
     * Ad unit identifier kept as a plain string constant next to the message texts.
     */
    public static final String AdsUnitid = "ca-app-pub-0000000000000000/0000000000";
}

/*
 * Holds mutable static settings: isActive_Flag decides whether WhatsappStickerActivity creates and
 * loads its banner ad; that activity reads none of the four strings.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

public class ZupitarApps_Const {

    public static boolean isActive_Flag = true;
    public static String ADS_BY = "<a href='https://apps.example/home'>Ads by Sample Studio</a>";
    public static String PRIVACY_POLICY = "https://apps.example/home";
    public static String EMAIL_ADD = "contact@apps.example";
    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en";
}

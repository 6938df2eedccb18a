/*
 * Holds every network address the app uses as string constants. Most are built by adding endpoint
 * names onto the services/ or load_urls/ folders under one base, SERVER, which comes from the
 * election.server system property when it is set. Because SERVER is read with System.getProperty,
 * none of these are compile-time constants. They are all computed once, in declaration order, when
 * the class is first initialised, so the property must be set before Constens is first used, and
 * later changes to it are ignored.
 */
package efficienza.in.election_india.Common;

public class Constens {
    // Every backend address derives from this base; the JVM system property "election.server" points it elsewhere.
    public static final String SERVER = System.getProperty("election.server", "https://203.0.113.10/");
    public static final String URL = SERVER+"services/";
    public static final String LOAD_URL = SERVER+"load_urls/";

    /**
     * Account endpoints plus the election data endpoints for results, constituencies, candidates,
     * news feeds, parties and live results, each a PHP script under URL.
     */
    public static final String LOGIN_DETAILS = URL+"login.php";
    public static final String REGISTER_DETAILS = URL+"register.php";
    public static final String FB_LOGIN_DETAILS = URL+"fb_login.php";
    public static final String RESULTLIST_DETAILS = URL+"result_list.php";
    public static final String CONSTITUENCYLIST_DETAILS = URL+"constituency_list.php";
    public static final String CONSTITUENCY_RESULT_DETAILS = URL+"constituency_details.php";
    public static final String COSTITUENCY_RESULT_SINGLE = URL+"result_list_acname.php";
    public static final String HOME_DETAILS = URL+"home.php";
    public static final String CONTACTUS_DETAILS = URL+"contact_us.php";
    public static final String PARTICIPENTS_DETAILS = URL+"candidate_list.php";
    public static final String VOTING_IMPORTANCE = URL+"voting_importance.php";
    public static final String FAQDETAILS = URL+"election_faq.php";
    public static final String NEWS_LIST_FULL = URL+"rss_feeds.php";
    public static final String NEWS_LIST_ONLY10 = URL+"rss_feeds_10.php";
    public static final String POLITICAL_PARTIES = URL+"political_parties.php";
    public static final String LIVECONSTITUENCYLIST_DETAILS = URL+"live_constituency_list.php";
    public static final String LIVE2016STATERESULTS = URL+"live_state_results.php";
    public static final String CURRENT_CONSTITUENCYLIST_FAVORITE= URL+"user_fav.php";
    public static final String CURRENT_CONSTITUENCYLIST_DETAILS= URL+"current_constituencies.php";
    public static final String LIVE2016_CONSTITUENCIES_RESULTS= URL+"live_constituency_results.php";
    public static final String CHANGE_PASSWORD= URL+"change_password.php";

    /**
     * Endpoints for the discussion features: reading and writing posts, comments and replies,
     * likes, shares, image upload and profile edits.
     */
    public static final String READ_POST= URL+"post_read_all.php";
    public static final String READ_POST_TOP3= URL+"post_top3.php";
    public static final String READ_POST_LAST3= URL+"post_last3.php";
    public static final String WRITE_POST= URL+"post_write.php";
    public static final String POST_LIKES= URL+"post_likes.php";
    public static final String POST_LIKES_DETAILS= URL+"post_likes_details.php";
    public static final String READ_COMMENT= URL+"post_comments_read.php";
    public static final String WRITE_COMMENT= URL+"post_comments_write.php";
    public static final String COMMENT_LIKE= URL+"post_comments_likes.php";
    public static final String READ_COMMENT_REPLY= URL+"post_comments_reply_read.php";
    public static final String WRITE_COMMENT_REPLY= URL+"post_comments_reply_write.php";
    public static final String POST_SHARE= URL+"post_shares.php";
    public static final String POST_SHARE_DETAILS= URL+"post_shares_details.php";
    public static final String UPLOAD_IMAGE= URL+"upload_image.php";
    public static final String UPDATE_PROFILE= URL+"edit_profile.php";


    /**
     * Pages under LOAD_URL, such as live result pages, credits, policies, the manifesto and
     * contact lists, mixed with a few absolute addresses.
     */
    public static final String LIVE_2016 = LOAD_URL+"2016_live.php";
    public static final String LIVE_2016_FULL = LOAD_URL+"2016_live_comming_soon.php";
    public static final String COMMING_SOON = LOAD_URL+"comming_soon.php";
    public static final String CREDITS = LOAD_URL+"credits.php";
    public static final String PRIVACY_POLICY = LOAD_URL+"privacy_policy.php";
    public static final String TERMS_AND_CONDITION = LOAD_URL+"terms_of_service.php";
    public static final String MANIFESTO = LOAD_URL+"manifesto.php";
    public static final String RETURNING_OFFICER_CONTACT = LOAD_URL+"ac_name_contacts.php";
    /**
     * An absolute address that does not start from SERVER, so the system property has no effect on
     * it. The same holds for the voters list, website and polling station entries.
     */
    public static final String BOOTH_LEVEL_OFFICER_CONTACT = "http://booth-finder.example/KnowyourBlo.aspx";
    public static final String CEO_CONTACTS=LOAD_URL+"ceo.php";
    public static final String SEARCH_VOTERS_LIST="http://roll-lookup.example/searchbyname.aspx";
    public static final String EFFICIENZA_WEBSITE="http://www.vendor-site.example";
    public static final String POLLING_STATION="http://booth-finder.example/";
    public static final String ALLLOADURLS=LOAD_URL+"all_load_url.php";
    /**
     * The notification addresses sit directly under SERVER in notifications/, outside both the
     * services/ and load_urls/ folders.
     */
    public static final String GCM_NOTIFICATION_URL=SERVER+"notifications/";
    public static final String GCM_NOTIFICATION_SENDING_URL=SERVER+"notifications/store_user_to_notify.php";
    public static final String LOGO_URL =" "+SERVER+"images/logo/ei_logo.png";


}

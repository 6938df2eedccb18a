/*
 * Holds one news item as five strings. The full constructor sets them together, and getters read
 * them back; there are no setters.
 */
package efficienza.in.election_india.Madel;

/**
 * One news item: title, summary, posting time, thumbnail and source logo (both URL-encoded twice).
 */
public class NewsListDetails {
    String Title;
    String Content;
    String TimeAgoFormat;
    String ImageUrl;
    String RssOriginalSrcImage;

    public NewsListDetails(String title, String content, String timeAgoFormat, String imageUrl, String rssOriginalSrcImage) {
        Title = title;
        Content = content;
        TimeAgoFormat = timeAgoFormat;
        ImageUrl = imageUrl;
        RssOriginalSrcImage = rssOriginalSrcImage;
    }

    /**
     * This constructor leaves every field null, and with no setters its getters return null.
     */
    public NewsListDetails() {
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getTimeAgoFormat() {
        return TimeAgoFormat;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getRssOriginalSrcImage() {
        return RssOriginalSrcImage;
    }
}

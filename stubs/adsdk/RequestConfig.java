// Stand-in for the Mobile Ads SDK's request configuration (audience tags and content rating).
package adsdk;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfig {
    public final int childDirectedTag;
    public final int underAgeTag;
    public final String maxContentRating;
    public final List<String> entries;

    public RequestConfig(int childDirectedTag, int underAgeTag, String maxContentRating, List<String> entries) {
        this.childDirectedTag = childDirectedTag;
        this.underAgeTag = underAgeTag;
        this.maxContentRating = maxContentRating;
        this.entries = entries;
    }

    public static final class Builder {
        public int childDirectedTag = -1;
        public int underAgeTag = -1;
        public String maxContentRating;
        public final List<String> entries = new ArrayList<>();

        /**
         * These setters keep any value they are given; the Mobile Ads SDK ignores tags and ratings
         * outside its defined ones.
         */
        public Builder setChildDirectedTag(int tag) {
            childDirectedTag = tag;
            return this;
        }

        public Builder setUnderAgeTag(int tag) {
            underAgeTag = tag;
            return this;
        }

        public Builder setMaxContentRating(String rating) {
            maxContentRating = rating;
            return this;
        }
    }
}

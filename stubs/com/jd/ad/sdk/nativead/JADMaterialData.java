// Stand-in for the JD Union ad SDK's native ad (com.jd.ad.sdk.nativead), which no registry serves:
// the text and images of a loaded native ad, which the app shows in its own views.
package com.jd.ad.sdk.nativead;

import java.util.List;

public final class JADMaterialData {
    private final String title;
    private final String description;
    private final List<String> imageUrls;
    private final String resource;

    public JADMaterialData(String title, String description, List<String> imageUrls, String resource) {
        this.title = title;
        this.description = description;
        this.imageUrls = imageUrls;
        this.resource = resource;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** Where the ad comes from. */
    public String getResource() {
        return resource;
    }
}

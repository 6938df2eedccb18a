/*
 * Bundles a title, a Drawable icon and an Intent as public fields, each null until assigned.
 */
package efficienza.in.election_india.Madel;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropingOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}

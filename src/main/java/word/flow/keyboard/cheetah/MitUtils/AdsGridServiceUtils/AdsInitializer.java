/*
 * Takes an activity in its constructor but keeps no state and does no work.
 */
package word.flow.keyboard.cheetah.MitUtils.AdsGridServiceUtils;

import android.app.Activity;

public class AdsInitializer {

    public AdsInitializer(Activity context){
    }
}

/*
 * Checks that for keypad styles 3 to 6, every photo mask in the compose info from
 * PasswordStyleManager has ResourceType.ASSET.
 */
package com.brinedor.locker.custom;

import static org.junit.Assert.assertEquals;

import com.instamag.common.ResourceType;
import com.instamag.model.TPhotoMaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordStyleManagerTest {

    @Test
    public void everyMaskOfTheBuiltInKeypadStylesIsAnAsset() {
        // Both bounds are included, so four styles are checked; a style with an empty mask array
        // passes without any check.
        for (int id = 3; id <= 6; id++) {
            for (TPhotoMaskInfo mask : PasswordStyleManager.getInstance().getComposeInfo(id).photoMaskInfoArray) {
                assertEquals(ResourceType.ASSET, mask.resType);
            }
        }
    }
}

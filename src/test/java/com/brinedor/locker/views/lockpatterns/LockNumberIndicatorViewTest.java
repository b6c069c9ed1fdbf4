package com.brinedor.locker.views.lockpatterns;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ViewGroup;

import com.brinedor.locker.custom.PasswordStyleManager;
import com.brinedor.locker.theme.views.model.SlotLayout;
import com.instamag.common.ResourceType;
import com.instamag.model.TPhotoMaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockNumberIndicatorViewTest {

    @Test
    public void highlightReachesTheShownDotAfterTheInfosAreSetAgain() {
        LockNumberIndicatorView view = new LockNumberIndicatorView(RuntimeEnvironment.getApplication());
        view.setInfos(SlotLayout.createDefault().backgrounds);
        view.highlightIndicator(0, "1", Color.RED);
        ViewGroup grid = (ViewGroup) view.getChildAt(0);
        assertEquals(4, grid.getChildCount());
        assertEquals(Color.RED, ((LockNumberIndicator) grid.getChildAt(0)).paint.getColor());
    }

    @Test
    public void everyMaskOfTheBuiltInStylesIsAnAsset() {
        for (int id = 3; id <= 6; id++) {
            for (TPhotoMaskInfo mask : PasswordStyleManager.getInstance().getComposeInfo(id).photoMaskInfoArray) {
                assertEquals(ResourceType.ASSET, mask.resType);
            }
        }
    }
}

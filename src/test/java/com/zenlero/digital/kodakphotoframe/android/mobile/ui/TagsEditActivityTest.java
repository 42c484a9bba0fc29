/*
 * Checks TagsEditActivity against recent tags kept as a JSON array string under "tabs" in the
 * "Tags" preferences. open seeds two tags before the activity is built. Picking a tag fills the
 * field, and OK returns it with RESULT_OK, moving it to the front of the stored array. A blank
 * entry is refused with a toast.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagsEditActivityTest {

    private TagsEditActivity open() {
        // commit writes before returning, so the tags are stored before setup reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Tags", Context.MODE_PRIVATE)
                .edit().putString("tabs", "[\"beach\",\"family\"]").commit();
        return Robolectric.buildActivity(TagsEditActivity.class).setup().get();
    }

    @Test
    public void tappedRecentTagIsReturnedAndMovesToTheFront() {
        TagsEditActivity activity = open();
        RecyclerView tags = activity.findViewById(R.id.rv_tags);
        // Position 1 is "family", the second seeded tag.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText field = activity.findViewById(R.id.et_tabContent);
        assertEquals("family", field.getText().toString());

        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("family", shadowOf(activity).getResultIntent().getStringExtra("tag"));
        // After the tag is returned, the stored order becomes ["family","beach"].
        assertEquals("[\"family\",\"beach\"]", activity.getSharedPreferences("Tags", Context.MODE_PRIVATE)
                .getString("tabs", null));
    }

    @Test
    public void blankTagIsRefusedWithItsToast() {
        TagsEditActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_tabContent)).setText("   ");
        activity.findViewById(R.id.btn_ok).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.content_not_blank), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks that ColorStateListInflater, given a framework color selector's XML, yields the same
 * colors as the framework's own inflation for several state sets. It also checks that XML whose
 * root is not a selector is rejected.
 */
package content.colorstate;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListInflaterTest {

    @Test
    public void inflatedListMatchesTheFrameworkForEachState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        int id = android.R.color.primary_text_light;
        ColorStateList ours = ColorStateListInflater.inflate(res, res.getXml(id), context.getTheme());
        ColorStateList framework = res.getColorStateList(id, context.getTheme());
        // Three state sets: no states, disabled (a negated attribute means that state is absent),
        // and pressed while enabled.
        int[][] states = {{}, {-android.R.attr.state_enabled}, {android.R.attr.state_pressed, android.R.attr.state_enabled}};
        for (int[] state : states) {
            // The two fallbacks differ, 0 for the framework and 1 for this inflater, so a state
            // that matches an item in one list but none in the other cannot pass by accident.
            assertEquals(framework.getColorForState(state, 0), ours.getColorForState(state, 1));
        }
        assertEquals(framework.getDefaultColor(), ours.getDefaultColor());
        // AppCompatResources resolving the same id must give that default color as well.
        assertEquals(framework.getDefaultColor(), AppCompatResources.getColorStateList(context, id).getDefaultColor());
    }

    @Test(expected = XmlPullParserException.class)
    public void aRootOtherThanSelectorIsRefused() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // fade_in is animation XML, so its root tag is not a selector and inflation throws.
        ColorStateListInflater.inflate(res, res.getXml(android.R.anim.fade_in), null);
    }
}

/*
 * Loads the class for each source file in the databinding source folder, calls its static
 * inflate(LayoutInflater) by reflection, and collects each failure so one run reports every layout
 * that cannot inflate. A lower bound on the successes fails the test if the folder is smaller than
 * expected or not found.
 */
package com.sylalin.epos.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Every binding class inflates its own layout, so each bound view is there with the type it is cast to. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // A relative path resolved against the working directory; if it is not a directory,
        // listFiles returns null and the loop below throws.
        File[] sources = new File("src/main/java/com/sylalin/epos/databinding").listFiles();
        // An activity (with the app's theme), as custom views such as LabelPrizeSelectFontLayout need one.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // The theme is set before the inflater is taken from the activity, so inflated views see
        // it.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (File source : sources) {
            String name = source.getName().replace(".java", "");
            // The file name without .java must be the class name; any other file in the folder
            // fails with ClassNotFoundException.
            Class<?> type = Class.forName("com.sylalin.epos.databinding." + name);
            try {
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertTrue(binding.getRoot() != null);
                count++;
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // At least 229 bindings must inflate, so a folder with fewer files fails instead of
        // passing with little checked.
        assertTrue(count >= 229);
    }
}

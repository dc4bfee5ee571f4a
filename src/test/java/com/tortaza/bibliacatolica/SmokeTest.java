package com.tortaza.bibliacatolica;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tortaza.bibliacatolica");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView title = activity.findViewById(R.id.titleTextView);
        assertEquals("ANTIGUO TESTAMENTO", title.getText().toString());
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(46, list.getAdapter().getCount());
    }
}

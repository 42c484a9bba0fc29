/*
 * Drives LocalPresenter through a recording view and checks the country list it publishes. Each
 * country code must be two letters and unique, and names must run in Collator order. The letter
 * map must give the index of each letter's first entry, with every letter forming one unbroken
 * run. A lowercase search must keep Germany, keep only names that contain the text, and come with
 * an index map that starts at 0.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.*;
import static org.junit.Assert.*;
import android.util.*;
import com.zenlero.digital.common.photoframe.bean.*;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.text.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class LocalPresenterTest {

    private final List<Object[]> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Test
    public void countriesLettersAndSearch() {
        LocalPresenter presenter = new LocalPresenter();
        presenter.attachView(recorder(LocalContract.View.class, calls));
        presenter.getLocalList();
        // The first recorded call carries the letter-to-index map as argument 1 and the country
        // list as argument 2.
        Object[] call = next(calls);
        ArrayMap<String, Integer> letters = (ArrayMap<String, Integer>) call[1];
        List<LocalInfo> list = (List<LocalInfo>) call[2];
        Set<String> countries = new HashSet<>(), seenLetters = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            assertTrue(countries.add(list.get(i).getLocale().getCountry()));
            assertEquals(list.get(i).getName(), 2, list.get(i).getLocale().getCountry().length());
            if (i > 0) assertTrue(Collator.getInstance().compare(list.get(i - 1).getName(), list.get(i).getName()) <= 0);
            // each letter one run, so a header shows once (Åland sits among the A's)
            if (seenLetters.add(list.get(i).getLetter())) assertEquals(Integer.valueOf(i), letters.get(list.get(i).getLetter()));
            else assertEquals(list.get(i - 1).getLetter(), list.get(i).getLetter());
        }
        // Equal sizes mean the map has no letter that the list lacks.
        assertEquals(seenLetters.size(), letters.size());

        // The search answers through the same view call, so the next recorded call has the same
        // argument layout.
        presenter.searchLocalList("ger");
        call = next(calls);
        list = (List<LocalInfo>) call[2];
        assertTrue(list.stream().anyMatch(l -> l.getLocale().getCountry().equals("DE")));
        for (LocalInfo info : list) assertTrue(info.getName().toLowerCase().contains("ger"));
        assertEquals(Integer.valueOf(0), ((ArrayMap<String, Integer>) call[1]).get(list.get(0).getLetter()));
    }
}

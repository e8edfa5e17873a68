package com.calnetia.event;

import static org.junit.Assert.assertEquals;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeBusTest {

    public static class RejectList {
        final List<EventsReject.RjectData> received = new ArrayList<>();

        @Subscribe
        public void getReject(EventsReject.RjectData event) {
            received.add(event);
        }
    }

    @Test
    public void rejectAnswerReachesRegisteredListOnly() {
        RejectList list = new RejectList();
        TimeBus.getInstance().register(list);
        // as RejectReasonActivity2 posts it: the job's list position and the reason code
        TimeBus.getInstance().post(new EventsReject.RjectData(4, "R02"));
        TimeBus.getInstance().unregister(list);
        TimeBus.getInstance().post(new EventsReject.RjectData(5, "R03"));

        assertEquals(1, list.received.size());
        assertEquals(4, list.received.get(0).isCheckReject());
        assertEquals("R02", list.received.get(0).getStausCode());
    }
}

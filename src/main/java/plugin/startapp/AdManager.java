/*
 * Keeps loaded StartAppAd objects in a first-in, first-out queue for each ad type, inside one
 * process-wide instance, so ads can be stored by type and taken back out later. put adds an ad to
 * the end of its type's queue and drops the oldest once the type already holds the cap. poll
 * removes the oldest ad. isReady only looks at the oldest ad and leaves the queue unchanged.
 */
package plugin.startapp;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class AdManager {

    /**
     * A type never holds more than this many ads at once.
     */
    private final static int MAX_REFERENCES_FOR_TYPE = 3;

    private static AdManager instance = new AdManager();

    private Map<CoronaAdType, Queue<StartAppAd>> adReference;

    private AdManager() {
        adReference = new HashMap<>();
    }

    public static AdManager getInstance() {
        return instance;
    }

    public StartAppAd poll(CoronaAdType coronaAdType) {
        Queue<StartAppAd> queue = adReference.get(coronaAdType);
        return queue == null? null: queue.poll();
    }

    public void put(CoronaAdType coronaAdType, StartAppAd ad) {
        Queue<StartAppAd> queue = adReference.get(coronaAdType);
        if (queue == null) {
            queue = new LinkedList<>();
            adReference.put(coronaAdType, queue);
        }
        // With a cap of 3, a fourth put for the same type first drops the oldest ad, so the queue
        // keeps the newest three.
        if (queue.size() >= MAX_REFERENCES_FOR_TYPE) {
            queue.poll();
        }
        queue.add(ad);
    }

    /**
     * Reports on the ad that poll would return next. A missing or empty queue gives false.
     */
    public boolean isReady(CoronaAdType coronaAdType) {
        Queue<StartAppAd> queue = adReference.get(coronaAdType);
        StartAppAd startAppAd = queue == null? null: queue.peek();
        boolean isReady = false;
        if (startAppAd != null) {
            isReady = startAppAd.isReady();
        }
        return isReady;
    }
}

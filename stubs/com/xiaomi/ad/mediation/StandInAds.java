// Stand-in for Xiaomi's ad mediation service (no network, no ads of its own): what each load
// answers is queued here by a caller, per tag ID, and taken in order.
package com.xiaomi.ad.mediation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class StandInAds {
    private static final Map<String, LinkedList<Object>> answers = new HashMap<>();

    /** Queues the next answer for tagId: a list of ads, one ad, null, or an MMAdError. */
    public static void queue(String tagId, Object answer) {
        answers.computeIfAbsent(tagId, k -> new LinkedList<>()).add(answer);
    }

    public static void clear() {
        answers.clear();
    }

    /** The next queued answer; with nothing queued, a load error. */
    public static Object next(String tagId) {
        LinkedList<Object> queued = answers.get(tagId);
        if (queued == null || queued.isEmpty()) {
            MMAdError error = new MMAdError(-1);
            error.errorMessage = "no ad queued for " + tagId;
            return error;
        }
        return queued.removeFirst();
    }
}

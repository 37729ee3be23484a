/* Stand-in for the ad SDK's list of adapter observers (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.widget.adapter;

import java.util.ArrayList;
import java.util.List;

public class ObserverRegistry {
    private final List<AdapterObserver> observers = new ArrayList<>();

    public boolean hasObserver(AdapterObserver observer) {
        return observers.contains(observer);
    }

    public void registerObserver(AdapterObserver observer) {
        observers.add(observer);
    }

    public void unregisterObserver(AdapterObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        for (AdapterObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}

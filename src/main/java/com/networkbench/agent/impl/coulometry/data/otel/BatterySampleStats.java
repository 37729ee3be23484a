/*
 * Accumulates temperature and electric readings for one labelled sample and reduces them to
 * averages. Callers append to the public lists, call computeAverages, then read the results
 * through the getters. The getters return null while an average is 0 or -1, which includes before
 * computeAverages has run and when a list stayed empty.
 */
package com.networkbench.agent.impl.coulometry.data.otel;

import com.networkbench.agent.impl.logging.AgentLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BatterySampleStats {
   private float averageTemperature;
   private float averageElectric;
   public String label;
   /**
    * Set once, at construction.
    */
   public long timestamp = System.currentTimeMillis();
   public List<Float> temperatures;
   public List<Float> electrics;

   public BatterySampleStats(String label) {
      this.label = label;
      this.temperatures = Collections.synchronizedList(new ArrayList());
      this.electrics = Collections.synchronizedList(new ArrayList());
   }

   public Float getElectricAverage() {
      if (this.averageElectric != 0F && this.averageElectric != -1F) {
         AgentLog.debug("processData  : electric " + this.averageElectric);
         return this.averageElectric;
      } else {
         return null;
      }
   }

   public Float getTemperatureAverage() {
      if (this.averageTemperature != 0F && this.averageTemperature != -1F) {
         AgentLog.debug("processData  : temperature " + this.averageTemperature);
         return this.averageTemperature;
      } else {
         return null;
      }
   }

   // averages are truncated to two decimal places
   public void computeAverages() {
      Float temSum = 0F;
      Float eleSum = 0F;
      Iterator temIterator = this.temperatures.iterator();

      float eleItem;
      while (temIterator.hasNext()) {
         eleItem = (Float) temIterator.next();
         temSum = temSum + eleItem;
      }

      temIterator = this.electrics.iterator();

      while (temIterator.hasNext()) {
         eleItem = (Float) temIterator.next();
         eleSum = eleSum + eleItem;
      }

      // An empty list leaves the previous average untouched rather than resetting it.
      if (this.temperatures.size() != 0) {
         // Multiplying by 100, casting to int and dividing back truncates toward zero: an average
         // of 36.789 becomes 3678.9, then 3678, then 36.78.
         this.averageTemperature = (float) ((int) (temSum / (float) this.temperatures.size() * 100.0F)) / 100.0F;
      }

      if (this.electrics.size() != 0) {
         this.averageElectric = (float) ((int) (eleSum / (float) this.electrics.size() * 100.0F)) / 100.0F;
      }
   }
}

/*
 * Holds a single Tsource reference, fixed at construction.
 */
package unnamed;

public final class TsHolder {
   public final Tsource ts;

   public TsHolder(Tsource tsource) {
      super();
      this.ts = tsource;
   }
}

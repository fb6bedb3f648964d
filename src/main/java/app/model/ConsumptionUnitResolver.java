/*
 * Maps a fuel unit and distance unit pair to the consumption types that fit it. getAll lists every
 * allowed type, and get picks one default, which for each pair is the first entry getAll would
 * list. Both branch on FuelUnit ordinals, so they depend on the constant order LITRE 0, GAL_US 1,
 * GAL_UK 2, KWH 3; reordering FuelUnit silently changes the mapping.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConsumptionUnitResolver {
    public ConsumptionUnitResolver(DefaultConstructorMarker marker) {
    }

    /**
     * Looks the id up in ConsumptionType.byId; an id with no entry makes the Kotlin null check
     * throw instead of returning null.
     */
    public final ConsumptionType get(int i) {
        Object obj = ConsumptionType.byId.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (ConsumptionType) obj;
    }

    /**
     * Example: LITRE with MIL yields three types, with LITRES_PER_100_MIL first, while either
     * gallon unit yields only the matching per-gallon type. Null arguments throw before any
     * branching.
     */
    public final List<ConsumptionType> getAll(FuelUnit fuelUnit, DistanceUnit distanceUnit) {
        Intrinsics.checkNotNullParameter(fuelUnit, "fuelUnit");
        Intrinsics.checkNotNullParameter(distanceUnit, "distanceUnit");
        ArrayList<ConsumptionType> arrayList = new ArrayList<>();
        if (distanceUnit == DistanceUnit.KM) {
            int ordinal = fuelUnit.ordinal();
            if (ordinal == 0) {
                arrayList.add(ConsumptionType.LITRES_PER_100_KM);
                arrayList.add(ConsumptionType.KM_PER_LITRE);
            } else if (ordinal == 1 || ordinal == 2) {
                arrayList.add(ConsumptionType.KM_PER_GALLON);
            } else {
                arrayList.add(ConsumptionType.KWH_PER_100_KM);
            }
        } else if (distanceUnit == DistanceUnit.MIL) {
            int ordinal2 = fuelUnit.ordinal();
            if (ordinal2 == 0) {
                arrayList.add(ConsumptionType.LITRES_PER_100_MIL);
                arrayList.add(ConsumptionType.MIL_PER_LITRE);
                arrayList.add(ConsumptionType.MIL_PER_GALLON);
            } else if (ordinal2 == 1 || ordinal2 == 2) {
                arrayList.add(ConsumptionType.MIL_PER_GALLON);
            } else {
                arrayList.add(ConsumptionType.MIL_PER_KWH);
            }
        }
        return arrayList;
    }

    /**
     * Same branches as getAll collapsed to one choice; for example GAL_UK with KM gives
     * KM_PER_GALLON, and KWH with MIL gives MIL_PER_KWH.
     */
    public final ConsumptionType get(FuelUnit fuelUnit, DistanceUnit distanceUnit) {
        Intrinsics.checkNotNullParameter(fuelUnit, "fuelUnit");
        Intrinsics.checkNotNullParameter(distanceUnit, "distanceUnit");
        if (distanceUnit == DistanceUnit.KM) {
            int ordinal = fuelUnit.ordinal();
            return ordinal != 0 ? (ordinal == 1 || ordinal == 2) ? ConsumptionType.KM_PER_GALLON : ConsumptionType.KWH_PER_100_KM : ConsumptionType.LITRES_PER_100_KM;
        } else if (distanceUnit == DistanceUnit.MIL) {
            int ordinal2 = fuelUnit.ordinal();
            return ordinal2 != 0 ? (ordinal2 == 1 || ordinal2 == 2) ? ConsumptionType.MIL_PER_GALLON : ConsumptionType.MIL_PER_KWH : ConsumptionType.LITRES_PER_100_MIL;
        } else {
            return ConsumptionType.LITRES_PER_100_KM;
        }
    }
}

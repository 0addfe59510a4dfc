// Stand-in for the host's com.mojang.math.Axis, written from the mod's calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis that makes quaternions for angles about itself. */
@FunctionalInterface
public interface Axis {
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians); // ZP

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) { // rotationDegrees
        return rotation((float) Math.toRadians(degrees));
    }
}

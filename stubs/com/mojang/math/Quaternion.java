// Stand-in for Minecraft (the host): its older rotation type, on JOML's.
package com.mojang.math;

import org.joml.Quaternionf;

public class Quaternion extends Quaternionf {
}

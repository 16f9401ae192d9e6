// Stand-in for the server API (Bukkit): only what IxneVo calls, written from its calls.
package org.bukkit.util;

/** A mutable 3D vector; the arithmetic methods change this vector and return it. */
public class Vector implements Cloneable {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector add(Vector o) {
        x += o.x; y += o.y; z += o.z;
        return this;
    }

    public Vector subtract(Vector o) {
        x -= o.x; y -= o.y; z -= o.z;
        return this;
    }

    public Vector multiply(double m) {
        x *= m; y *= m; z *= m;
        return this;
    }

    public double dot(Vector o) {
        return x * o.x + y * o.y + z * o.z;
    }

    public double lengthSquared() {
        return x * x + y * y + z * z;
    }

    public double length() {
        return Math.sqrt(lengthSquared());
    }

    public Vector normalize() {
        return multiply(1.0 / length());
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}

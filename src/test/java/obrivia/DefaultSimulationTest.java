/*
 * Runs DefaultSimulation on its own, without a client. The first test steps a 10-point chain 200
 * times and then checks the shape it settles into. The second test checks when init rebuilds the
 * points and how applyMovement shifts the anchor.
 */
package obrivia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultSimulationTest {

    @Test
    void chainHangsBelowAndBehindItsPinnedAnchorWithItsSegmentLengths() {
        DefaultSimulation simulation = new DefaultSimulation();
        assertTrue(simulation.init(10));
        for (int i = 0; i < 200; i++) {
            simulation.simulate();
        }
        List<CapeHolder.CapePoint> points = simulation.getPoints();
        CapeHolder.CapePoint anchor = points.get(0);
        // These are exact comparisons: after 200 steps the anchor is still at y 0 and z -0.1.
        assertEquals(0.0f, anchor.getY());
        assertEquals(-0.1f, anchor.getZ());
        for (int i = 1; i < points.size(); i++) {
            CapeHolder.CapePoint point = points.get(i), previous = points.get(i - 1);
            assertTrue(point.getY() < anchor.getY() && point.getZ() < anchor.getZ(), "point " + i);
            float dx = point.getX() - previous.getX(), dy = point.getY() - previous.getY(), dz = point.getZ() - previous.getZ();
            float length = (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
            // The open range 0.05 to 0.25 allows for some stretch in each segment while still
            // catching collapsed or runaway links.
            assertTrue(length > 0.05f && length < 0.25f, "segment " + i + " is " + length);
        }
    }

    @Test
    void initWithTheSameCountKeepsThePointsAndMovementMovesTheAnchor() {
        DefaultSimulation simulation = new DefaultSimulation();
        simulation.init(10);
        CapeHolder.CapePoint third = simulation.getPoints().get(3);
        simulation.simulate();
        // Calling init again with the same count returns false and keeps the same point objects,
        // even after a step. A different count returns true and rebuilds the chain.
        assertFalse(simulation.init(10));
        assertSame(third, simulation.getPoints().get(3));
        assertTrue(simulation.init(4));
        assertEquals(4, simulation.getPoints().size());

        simulation.applyMovement(new CapeHolder.Vector3(1.0f, 1.0f, 0.0f));
        assertEquals(0.8f, simulation.getPoints().get(0).getX());
        // Float assertEquals is used without a tolerance, so movement (1, 1, 0) must put the
        // anchor at exactly 0.8f and 0.3f.
        assertEquals(0.3f, simulation.getPoints().get(0).getY());
    }
}

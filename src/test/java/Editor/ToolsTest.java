/*
 * Checks each helper directly, without a window: empty and edge inputs to the converters, a
 * hundred random squares against their area, the first point of a polyline in hit tests and area
 * checks, and a non-ASCII attribute read back from a written file.
 */
package Editor;

import static org.junit.jupiter.api.Assertions.*;

import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;
import Editor.scene.SceneViewArea;
import Editor.tools.methods.FunctionsColor;
import Editor.tools.methods.FunctionsIndicesArray;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xmlgenerator.XMLGenerator;

/**
 * The helpers under the editor's jobs: converters, generators, index rules and the XML writer.
 */
class ToolsTest {

    @TempDir
    Path dir;

    @Test
    void convertersKeepEveryDigitAndEmptyPathsGiveNothing() {
        assertEquals("", PathConverter.GeneralPathToSVGPath(new GeneralPath()));
        assertEquals("", PathConverter.GeneralPathToString(new GeneralPath()));
        // With true, the alpha comes first and every component keeps two hex digits, so alpha 5
        // writes as 05.
        assertEquals("05FF0000", FunctionsColor.ColorToString(new Color(255, 0, 0, 5), true));
        assertFalse(FunctionsIndicesArray.isEqualToPlusOne(new int[]{0, 2}, new int[]{0, 2}));
        // {0, 3} against {0, 2} passes, while two identical arrays do not.
        assertTrue(FunctionsIndicesArray.isEqualToPlusOne(new int[]{0, 3}, new int[]{0, 2}));
    }

    @Test
    void randomSquareStaysInsideItsArea() {
        PolygonGeneratorRandom pgr = new PolygonGeneratorRandom(100, 200, 50, 40);
        Rectangle2D area = new Rectangle2D.Double(100, 200, 50, 40);
        // The squares are random, so a hundred draws are checked against the 50 by 40 area at
        // 100,200.
        for (int i = 0; i < 100; i++) {
            assertTrue(area.contains(CanvasTest.bounds(pgr.getSquare(20))));
        }
    }

    @Test
    void firstPointOfAPolylineCounts() {
        double[][] points = {{500, 500}, {10, 10}, {20, 10}};
        SceneNodePolygon line = new SceneNodePolygon(SceneNodePolygonType.POLYLINE, Color.black, false, 0, null,
                points, null, "L", 1.0, new double[]{0, 0});
        // The first point, 500,500, lies far from the others, so a hit near it shows the first
        // point is part of a polyline.
        assertTrue(line.testDistance(5, 500, 500));
        // The same first point lies outside the 100 by 100 area, so the area does not hold the
        // line.
        assertFalse(new SceneViewArea(0, 0, 100, 100).contains(points));
    }

    @Test
    void commentBeforeTheRootStillGivesAWellFormedFile() throws Exception {
        File file = dir.resolve("c.xml").toFile();
        XMLGenerator gen = new XMLGenerator(file.getAbsolutePath());
        // A non-ASCII value checks that the written encoding matches what the parser reads.
        gen.createMainNode("cpmap").addXMLAttribute("name", "Été");
        gen.setCommentBefore("made here");
        gen.write();

        assertEquals("Été", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                .getDocumentElement().getAttribute("name"));
    }
}

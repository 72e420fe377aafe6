package Editor;

import Editor.scene.SNTYPE;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** A FileExporter will export to a text file all points of all polygons or polylines.
 */
public class FileExporter {

    private SceneManager smgr;
    private File file;

    private String topoffile = "";
    private String bottomoffile = "";
    private String separatorForEachPolygon = "";
    private String separatorAfterEachPolygon = "";
    private String separatorBeforeEachNode = "";
    private String separatorForEachNode = "";
    private String separatorAfterEachNode = "";

    public FileExporter(SceneManager smgrinput, File finput) {
        smgr = smgrinput;
        file = finput;
    }

    public void setTopOfFile(String str) {
        topoffile = str;
    }

    public void setBottomOfFile(String str) {
        bottomoffile = str;
    }

    public void setSeparatorForEachPolygon(String str) {
        separatorForEachPolygon = str;
    }

    public void setSeparatorAfterEachPolygon(String str) {
        separatorAfterEachPolygon = str;
    }

    public void setSeparatorBeforeEachNode(String str) {
        separatorBeforeEachNode = str;
    }

    /** Written between the x and y of each point of each polygon.*/
    public void setSeparatorForEachNode(String str) {
        separatorForEachNode = str;
    }

    /** Written after each point of each polygon.*/
    public void setSeparatorAfterEachNode(String str) {
        separatorAfterEachNode = str;
    }

    /**
     * Overwrites the file with all polygon points; I/O errors are printed, not thrown.
     */
    public void writepoints() {
        try {
            String content = pointsToString();

            if (!file.exists()) {
                file.createNewFile();
            }

            FileWriter fw = new FileWriter(file.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(content);
            bw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String pointsToString() {
        String pstr = "";

        pstr += topoffile;
        pstr += groupToString(smgr.getMainGroupNode());
        pstr += bottomoffile;
        pstr += System.getProperty("line.separator");
        return pstr;
    }

    private String groupToString(SceneNodeGroup group) {
        String pstr = "";
        SceneNode[] snds = group.getSceneNodes();

        // Nodes are written from the last index down to 0; groups are walked into.
        for (int i = snds.length - 1; i > -1; i--) {
            if (snds[i].getType() == SNTYPE.GROUP) {
                pstr += groupToString((SceneNodeGroup) snds[i]);
                continue;
            }
            SceneNodePolygon snp = (SceneNodePolygon) snds[i];
            double[][] points = snp.points;
            pstr += separatorForEachPolygon;
            // A closed shape's first point is its closing copy at the end, so it starts at k = 1;
            // a polyline has no such copy and starts at k = 0.
            for (int k = snp.getPolygonType() == SceneNodePolygonType.POLYLINE ? 0 : 1; k < points.length; k++) {
                 pstr += separatorBeforeEachNode;
                // Coordinates are truncated toward zero, e.g. 3.9 becomes 3 and -3.9 becomes -3.
                int x = (int) points[k][0];
                pstr += Integer.toString(x);
                pstr += separatorForEachNode;
                int y = (int) points[k][1];
                pstr += Integer.toString(y);
                pstr += separatorAfterEachNode;
            }
            pstr += separatorAfterEachPolygon;
            
            
            
        }
        return pstr;
    }
}

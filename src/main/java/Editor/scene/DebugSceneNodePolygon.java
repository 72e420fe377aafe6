/*
 * Keeps an editable overlay of a polygon scene node. It holds a point array in unzoomed units,
 * where for closed types the code keeps the last row as a copy of point 0, plus a list of curves
 * tied to point indexes. It also holds a GeneralPath built with zoom and translation, which is
 * rebuilt after every change and used for hit tests and drawing. Mouse entry points turn screen
 * positions into point units by subtracting translation and dividing by zoom, then pick, add,
 * delete or drag points and curve controllers; selectedPoint, pointSelected and the curve pick
 * fields carry the selection between calls. Whole-shape edits run in order: fix() snapshots points
 * and controllers, fixBoundingBox() records the group box, then movePolygon, rotatePolygon, mirror
 * or scalePolygonFromBBox rebuild points from that snapshot on each drag step.
 */
package Editor.scene;

import Editor.tools.methods.FunctionsCopy;
import Editor.tools.methods.FunctionsSceneNodePolygons;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * Parent fields used here: zoom and translation map point units to the screen as p*zoom +
 * translation (see draw); pos_* and size_* hold this shape's box as set by fix(); bBox* and
 * *_inbBox hold the group box set by fixBoundingBox(); dstg supplies stroke, colour and controller
 * sizes.
 */
public class DebugSceneNodePolygon extends DebugSceneNodeGFX{
	
	//Points used and array of points 
	public double[][] points;
	/**
	 * A curve with index k bends the segment from points[k-1] to points[k], or from the last row
	 * when k is 0, as addCurve and draw read it; point inserts and deletes shift these indexes.
	 */
	public Curve[] curves;
	
	//GeneralPath
	public GeneralPath generalPath;
	
	//BoundingBox and Center
	public double center_x;
	/**
	 * Centre of the bounding box as fix() last measured it, in point units.
	 */
	public double center_y;
	/**
	 * The same centre recomputed from pos and size in fix(); the drag form of rotatePolygon pivots
	 * here.
	 */
	public double unzoomedcenter_x;
    public double unzoomedcenter_y;
    
    //holders fix
    private Point2D[] fixtmppoints;
    /**
     * fixtmppoints holds the snapshot of points taken by fix(): relative to this shape's box
     * origin in SCALE mode, absolute otherwise. fixstorpoints receives each transformed copy. Both
     * are sized to points.length when fix() runs.
     */
    private Point2D[] fixstorpoints;
    
    /**
     * Controller count when fix() ran: one per QUAD and two per CUBIC, in curve order. The two
     * arrays below follow that same order.
     */
    private int fixcurvctrlsNumbers;
    private Point2D[] fixtmpcurvctrls;
    private Point2D[] fixstorcurvctrls;
		
	/**
	 * Gates the outline, the handles and the box-relative snapshot in fix(); both constructors set
	 * it.
	 */
	private boolean debug=false;
	/**
	 * Chooses what draw shows (point handles in SCULPT or DRAW, curve controllers in SCULPT) and
	 * whether fix() stores box-relative positions (SCALE).
	 */
	private DebugSceneNodeMode debugMode=DebugSceneNodeMode.NULL;
	
	//Point Selection
	private boolean pointSelected;
	/**
	 * Indexes into points, kept ascending because addSelectedNode sorts after each insert; it
	 * starts as a one-element array holding 0. The pointSelected flag above gates deleteNode,
	 * addCurve and delCurve separately from this array.
	 */
	private int[] selectedPoint=new int[1];
	/**
	 * Position inside selectedPoint, not a point index, of the last isInIntArray hit. Multi-select
	 * reads it right after that call to remove the entry, and draw also calls isInIntArray and so
	 * overwrites it.
	 */
	private int lastNodeIndex;
	
	//Curve Selection
	private boolean curveSelected;
	/**
	 * selectedCurve is an array position in curves, and selectedCurvePoint is 0 for controls[0..1]
	 * or 1 for controls[2..3]; both become -1 when a curve pick misses.
	 */
	private int selectedCurve=0;
	private int selectedCurvePoint=0;	
	private SceneNodePolygonType polygonType;
	
	/**
	 * The scene node must be a SceneNodePolygon, or the cast throws ClassCastException. points,
	 * curves, polygonType, zoom and translation are all set before makeGeneralPath, which reads
	 * them; dstg is first needed by contains, draw and getRealSizeBounds.
	 */
	public DebugSceneNodePolygon(SceneNode scnode,double zm,double[] ts,DebugSceneNodePolygonGlobalSettings settings){
		source=scnode;
		zoom=zm;
		SceneNodePolygon spoly=(SceneNodePolygon)scnode;
		points=FunctionsCopy.pointsCopy(spoly.points);
		curves = spoly.getCurves();
		color=new Color(120,120,255,120);
		debug=true;
		type=DebugSceneNodeType.POLYGON;
		name="";
		polygonType=spoly.getPolygonType();
		translation=ts;
		makeGeneralPath();
		
		dstg=settings;
	}
	
	/**
	 * Builds an overlay straight from a point array with no curves, drawn as an open line. This
	 * constructor keeps the array passed in rather than copying it.
	 */
	public DebugSceneNodePolygon(double[][] newpoints,double zm,double[] ts,DebugSceneNodeType ntype,boolean booldebug,DebugSceneNodeMode mode,DebugSceneNodePolygonGlobalSettings settings){
		color=new Color(120,120,255,120);
		polygonType=SceneNodePolygonType.POLYLINE;
		points=newpoints;
		curves=new Curve[0];
		name="";
		type=ntype;
		debug=booldebug;
		debugMode=mode;
		zoom=zm;
		translation=ts;
		makeGeneralPath();
		
		dstg=settings;
	}
	
	
	//Editor Tools
	public boolean pointSelectionExist(){
		// Looks only at the array, not at pointSelected, so indexes kept after unselect() still
		// count.
		if(selectedPoint!=null && selectedPoint.length>0){
			return true;
		}
		return false;
	}
	
	public boolean isClosed(){
		return FunctionsSceneNodePolygons.getClosingStateFromPolygonType(polygonType);
	}
	
	/**
	 * Replaces the array without rebuilding generalPath; run something that calls makeGeneralPath,
	 * such as zoom(), before drawing or hit testing.
	 */
	public void setPoints(double[][] pts){
		points=pts;
	}
	
	public double[][] getPoints(){
		return points;
	}
	
	/**
	 * Returns points[n-2] down to points[0] and drops the last row, which in a closed shape is the
	 * copy of point 0. Example: [A, B, C, A'] gives [C, B, A]. The rows are the same arrays as in
	 * points.
	 */
	public double[][] getPointsInverse(){
		double[][] pts=new double[points.length-1][2];
		for(int i=0;i<(points.length-1);i++){
			pts[i]=points[(points.length-2)-i];
		}		
		return pts;
	}
	
	public int[] getSelectedPoints(){
		return selectedPoint;
	}
	
	public int getSelectedPoint(int index){
		// index is a position in the sorted selection, not a point index.
		return selectedPoint[index];
	}
	
	/**
	 * Maps the last index to 0, and every other index, 0 included, to the last index.
	 */
	public int getOppositePoint(int index){
		int rI;
		if(index==(points.length-1)){
			rI=getFirstPoint();
		}else{
			rI=getLastPoint();
		}	
		
		return rI;
	}
	
	public int getLastPoint(){
		return (points.length-1);
	}
	
	public int getFirstPoint(){
		return 0;
	}
	
	public int getLength(){
		return points.length;
	}
	
	/**
	 * Returns a new two-element array, so changing it does not move the point.
	 */
	public double[] getPoint(int index){
		return new double[]{points[index][0],points[index][1]};
	}

	/**
	 * Read by draw and fix(); changing it between fix() and a transform changes whether
	 * movePolygon adds the box offset.
	 */
	public void setDebugMode(DebugSceneNodeMode mode){
		debugMode=mode;
	}
	
	
	public void isOverClosePoint(double posx, double posy){
		
	}

	/**
	 * Scales by zoom and cuts to int, with no translation added, unlike the handle positions in
	 * draw.
	 */
	public int[][] getPointsXYArrays(){
		 
		int[][] array=new int[2][points.length];
		for(int i=0;i<points.length;i++){
		
			array[0][i]=(int)(points[i][0]*zoom);
			array[1][i]=(int)(points[i][1]*zoom);
		}
		
		return array;		
	}
	
	/**
	 * Converts the screen position to point units, then tests a square of half-width distancemax,
	 * in point units, around each point from index 1, with edges not counting. Example:
	 * translation (100,50), zoom 2 and a click at (120,70) give (10,10), which hits a point at
	 * (12,11) when distancemax is 3. It also clears pointSelected.
	 */
	public boolean testDistance(double distancemax,double x,double y){
		
		x-=translation[0];
		y-=translation[1];
		
		x/=zoom;
		y/=zoom;
		
		pointSelected=false;
		for(int k=1;k<points.length;k++){
			double nx=points[k][0];
			double ny=points[k][1];
			
			if (x > nx - distancemax && x < nx + distancemax && y > ny - distancemax && y < ny + distancemax) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clears only the flag; selectedPoint keeps its indexes, but deleteNode, addCurve and delCurve
	 * do nothing until a selection call sets the flag again.
	 */
	public void unselect(){
		pointSelected=false;
	}
	
	/**
	 * Screen position test. The drawn outline counts too, as the fill test leaves out points on
	 * the bottom and right edges.
	 */
	public boolean contains(double x,double y){
		
		if(generalPath.contains(x, y) || dstg.getStroke().createStrokedShape(generalPath).contains(x, y)){
			return true;
		}else{
			return false;
		}
	}
		
	/**
	 * rect is tested against raw point coordinates, so it must be in point units. Point 0 is
	 * skipped, and indexes already selected are not added twice.
	 */
	public void selectNodesInsidePolygon(Polygon rect){
		for(int i=1;i<points.length;i++){
			if(rect.contains(points[i][0],points[i][1]) && !isInIntArray(i)){				
				addSelectedNode(i);
				if(!pointSelected){
					pointSelected=true;
				}
			}
		}
	}
	
	/**
	 * Scores each point k from 1 as the Manhattan distance from (x,y) to both ends of segment
	 * points[k-1]..points[k], after taking absolute values of all coordinates. The lowest score
	 * below 5000 wins, and 0 is returned when none is below it. Example: segment (0,0)-(10,0) and
	 * (5,1) score 5+5+1+1 = 12. The result is the end index of that segment, which
	 * addPointFromPosition uses as the insert slot.
	 */
	public int getNodePositionfromXY(double x,double y){
		double[] distance=new double[points.length];
		
		x=Math.abs(x);
		y=Math.abs(y);
		
		for(int k=0;k<points.length;k++){
			if(k>0){
		
				double n1x=points[k-1][0];
				double n1y=points[k-1][1];
				
				double n2x=points[k][0];
				double n2y=points[k][1];	

				n1x=Math.abs(n1x);
				n1y=Math.abs(n1y);
				
				n2x=Math.abs(n2x);
				n2y=Math.abs(n2y);
				
				double dx1=Math.max(x,n1x)-Math.min(x,n1x);
				double dx2=Math.max(x,n2x)-Math.min(x,n2x);
				
				double dy1=Math.max(y,n1y)-Math.min(y,n1y);
				double dy2=Math.max(y,n2y)-Math.min(y,n2y);
				distance[k]=dx1+dx2+dy1+dy2;					
			}else{				
				// Point 0 has no incoming segment; its zero is never compared because the search
				// below starts at 1.
				distance[k]=0d;				
			}
			
		}		
		
		int closerpoint = 0;
		double preview = 5000;
		
		for (int k = 0; k < distance.length; k++) {
			if(k>0){
				if (distance[k] < preview) {
					closerpoint = k;
					preview = distance[k];
				}
			}
			
		}
		
		return closerpoint;
	}
	
	/**
	 * Rotates a closed ring so that points[index] becomes point 0 and also the last row, dropping
	 * the old closing copy; the length is unchanged. Example: [A, B, C, D, A'] with index 2 gives
	 * [C, D, A, B, C], with both C slots holding the same row.
	 */
	public void replaceNodeZero(int index){
		double[][] tmppointsD=new double[points.length][2];
		
		System.arraycopy(points,index,tmppointsD,0,1);		
		// Copies points[index+1 ..] up to the closing copy into slots 1 onward, then the head
		// points[0 .. index-1] after them. The final slot is points[index] so the ring closes on
		// the new start.
		System.arraycopy(points,index+1,tmppointsD,1,(points.length-index-2));
		System.arraycopy(points,0,tmppointsD,(points.length-index-1),index);
		System.arraycopy(points,index,tmppointsD,(points.length-1),1);
		
		points=tmppointsD;		
		makeGeneralPath();
		
		// Selection indexes are remapped to match the rotated order.
		replaceSelectedNodes(index);
	}
	
	/**
	 * With n = points.length, each selected index s becomes (s - index + n - 1) mod (n - 1).
	 * Example: n 5 and index 2 map 1 to 3, 4 (the old closing copy) to 2, and 2 to 0.
	 */
	public void replaceSelectedNodes(int index){
		int[] tmpselectedn=new int[selectedPoint.length];
		for(int i=0;i<selectedPoint.length;i++){
			// Points before index go round to the end of the ring.
			tmpselectedn[i]=(selectedPoint[i]-index+points.length-1)%(points.length-1);
		}		
		selectedPoint=tmpselectedn;
	}
	
	
	/**
	 * Splices newPts into points: points[0, index) is kept, then newPts without its last element,
	 * then points[lastIndex, end). Example: 10 points, index 2, lastIndex 5, and newPts of 4 gives
	 * 2 + 3 + 5 = 10 points. Curves on the replaced points go, as on a deleted point; curves from
	 * lastIndex on move with their segment.
	 */
	public void replaceNodes(int index,int lastIndex,double[][] newPts){
		// The last element of newPts is not inserted; a one-element newPts just removes
		// points[index, lastIndex).
		int length=(newPts.length-1);
		
		double[][] tmppointsA=new double[index][2];
		System.arraycopy(points,0,tmppointsA,0,index);
		
		
		double[][] tmppointsB=new double[length][2];
		System.arraycopy(newPts,0,tmppointsB,0,length);
		
		double[][] tmppointsC=new double[points.length-lastIndex][2];
		System.arraycopy(points,lastIndex,tmppointsC,0,points.length-lastIndex);
		
			
		int newLength=(points.length-(lastIndex-index))+length;
		double[][] tmppointsD=new double[newLength][2];		
		System.arraycopy(tmppointsA,0,tmppointsD,0,tmppointsA.length);
		System.arraycopy(tmppointsB,0,tmppointsD,tmppointsA.length,tmppointsB.length);
		System.arraycopy(tmppointsC,0,tmppointsD,(tmppointsA.length+tmppointsB.length),tmppointsC.length);
		
		// Walks curves backward so that removing one does not skip the next. The shift newLength -
		// points.length is read before points is replaced below. Example: 10 points, index 2,
		// lastIndex 5 and newPts of 2 give newLength 8, so later curves move down by 2.
		for(int i=(curves.length-1);i>-1;i--){
			if(curves[i].getIndex()>=lastIndex){
				curves[i].setIndex(curves[i].getIndex()+(newLength-points.length));
			}else if(curves[i].getIndex()>=index){
				delCurveFromArray(i);
			}
		}
		
		points=tmppointsD;
		makeGeneralPath();
		
	}
	
	/**
	 * Converts the screen position to point units, inserts the point in front of the end of the
	 * nearest segment, and leaves it as the only selection.
	 */
	public void addPointFromPosition(double x, double y){
		
		x-=translation[0];
		y-=translation[1];
		
		x/=zoom;
		y/=zoom;
		
		int index=getNodePositionfromXY(x,y);
		addPointToIndex(index,x,y);	
		selectNode(index);	
	}
	
	/**
	 * Inserts at index and moves points[index..] up by one. Curves with an index above index move
	 * up; a curve at index itself keeps its index and now ends at the new point. The new point
	 * becomes the single selection.
	 */
	public void addPointToIndex(int index, double x, double y){

		double[] xy=new double[2];
		xy[0]=x;
		xy[1]=y;		
		
		double[][] tmppoints=new double[(points.length+1)][2];
		System.arraycopy(points,0,tmppoints,0,index);		
		tmppoints[index]=xy;		
		System.arraycopy(points,index,tmppoints,(index+1),(points.length-index));			
		points=tmppoints;		
		makeGeneralPath();
		
		increaseCurveAfterIndex(index);
		
		pointSelected=true;
		selectedPoint=new int[0];
		addSelectedNode(index);
	}
	
	/**
	 * Changes what isClosed() returns at the next path rebuild but does not rebuild; draw,
	 * moveNode, deleteNode and selectNode read the type from source instead.
	 */
	public void setPolygonType(SceneNodePolygonType type){
		polygonType=type;
	}
	
	/**
	 * Appends a new row holding point 0's values, giving an open line the trailing copy of point 0
	 * that closed types keep.
	 */
	public void addClosePoint(){
		addPointToEnd(points[0][0],points[0][1]);
		makeGeneralPath();		
	}

	/**
	 * Appends (x, y) after the current last row, with no check against a trailing copy of point 0.
	 */
	public void addPointToEnd(double x, double y){
				
		int index=points.length;		
		
		System.out.println("PointLength: "+points.length);

		double[] xy=new double[2];
		xy[0]=x;
		xy[1]=y;		
		
		double[][] tmppoints=new double[(points.length+1)][2];
		System.arraycopy(points,0,tmppoints,0,index);		
		tmppoints[points.length]=xy;		
		System.out.println("add Point: "+x+"-"+y);
		System.out.println("PointLength: "+points.length);


		points=tmppoints;
		
		makeGeneralPath();
	}

	/**
	 * Adds the point only if its Manhattan distance from the last real point exceeds precision:
	 * points[n-2] when there are more than two rows, skipping the trailing copy, else the last
	 * row. Example: precision 4, last point (10,10) and (12,13) give 2+3 = 5, so it is added.
	 */
	public void addPointToEnd(double x, double y,double precision){
				
		double lastPointX;
		double lastPointY;
		
		if(points.length>2){
			lastPointX=points[points.length-2][0];
			lastPointY=points[points.length-2][1];
		}else{
			lastPointX=points[points.length-1][0];
			lastPointY=points[points.length-1][1];
		}
		
		double distanceX;
		if(lastPointX > x){
			distanceX=lastPointX-x;
		}else{
			distanceX=x-lastPointX;
		}
		
		double distanceY;
		if(lastPointY > y){
			distanceY=lastPointY-y;
		}else{
			distanceY=y-lastPointY;
		}
		
		if((distanceX+distanceY)>precision){				
			
			int index=points.length;			

			double[] xy=new double[2];
			xy[0]=x;
			xy[1]=y;		
			
			double[][] tmppoints=new double[(points.length+1)][2];
			System.arraycopy(points,0,tmppoints,0,index);		
			// The new point takes the old last row's slot, and point 0's row is appended as the
			// new end, so the end row and point 0 are the same array object.
			tmppoints[points.length-1]=xy;
			System.arraycopy(points,0,tmppoints,points.length,1);
			
			points=tmppoints;		
			makeGeneralPath();
			
			pointSelected=false;
			selectedPoint=new int[0];
		}
	}


	/**
	 * Subdivides each segment whose Manhattan length is over precision + 5 into equal steps.
	 * Example: precision 5 and segment (0,0)-(30,0) give threshold 10, factor floor(30/10) = 3 and
	 * step 10, so (10,0) and (20,0) are inserted.
	 */
	public void affinePolygon(double precision){
		
		double[][] tmppointsB=points.clone();
		
		double[][] ptsZ=new double[2][2];
		
		double marge=5d;
		int nAdded=0;
		
		for(int i=0;i<(points.length-1);i++){
			
			if(i==(points.length-1)){
				ptsZ[0]=points[i];
				ptsZ[1]=points[0];	
				
			}else{
				ptsZ[0]=points[i];
				ptsZ[1]=points[i+1];
			}
			
			boolean greaterX=false;
			boolean greaterY=false;
				
			double distanceX;	
			double startX;
			if(ptsZ[0][0] > ptsZ[1][0]){
				distanceX=ptsZ[0][0]-ptsZ[1][0];
				greaterX=true;
				startX=ptsZ[1][0];
			}else{
				distanceX=ptsZ[1][0]-ptsZ[0][0];
				startX=ptsZ[0][0];
			}
			
			double distanceY;
			double startY;
			if(ptsZ[0][1] > ptsZ[1][1]){
				distanceY=ptsZ[0][1]-ptsZ[1][1];
				greaterY=true;
				startY=ptsZ[1][1];
			}else{
				distanceY=ptsZ[1][1]-ptsZ[0][1];
				startY=ptsZ[0][1];
			}
			
			double distance=distanceX+distanceY;				
			if(distance>(precision+marge)){
				
				double multiplicatorD=distance/(precision+marge);
				int multiplicatorI=(int)Math.floor(multiplicatorD);
				
				double newDistanceX=distanceX/multiplicatorI;
				double newDistanceY=distanceY/multiplicatorI;

				if(multiplicatorI>0){
					
					for(int j=1;j<multiplicatorI;j++){
						
						// i+1 is the slot after the segment's start in the original array; nAdded
						// moves it past the points already inserted into the working copy.
						int index=(i+1)+(nAdded);
						nAdded++;						
						double newX;
						// startX always holds the smaller x. When the segment runs toward smaller
						// x, positions are counted back from the far end, so inserts still run
						// from the first end to the second; (30,0) to (0,0) gives 20 then 10.
						if(!greaterX){
							newX=startX+(newDistanceX*j);
						}else{
							newX=startX+(distanceX-(newDistanceX*j));
						}

						double newY;
						if(!greaterY){
							newY=startY+(newDistanceY*j);
						}else{
							newY=startY+(distanceY-(newDistanceY*j));
						}

						double[] newPtXy=new double[2];
						newPtXy[0]=newX;
						newPtXy[1]=newY;		
						
						double[][] tmppoints=new double[(tmppointsB.length+1)][2];
						System.arraycopy(tmppointsB,0,tmppoints,0,index);		
						tmppoints[index]=newPtXy;		
						System.arraycopy(tmppointsB,index,tmppoints,(index+1),(tmppointsB.length-index));			
						tmppointsB=tmppoints;
					}
				}
			}
		} 		

		points=tmppointsB;		
		makeGeneralPath();		
	}



	/**
	 * Deletes the selected points from the highest index down, so the lower entries still name the
	 * same points. The row count is checked once, before the loop, and must be more than two.
	 */
	public void deleteNode(){
		if(pointSelected){
			if(points.length>2){
				
				for(int i=(selectedPoint.length-1);i>-1;i--){
								
					double[][] tmppoints=new double[(points.length-1)][2];							
					double[] tmp=new double[2];
					
					int selection=selectedPoint[i];
					boolean zerodelete=false;
					
					int start=0;
					int index=selection;
					
					// Only a closed shape has a closing copy to keep in step with point 0.
					if(selection==(points.length-1) && ((SceneNodePolygon)source).getPolygonType()!= SceneNodePolygonType.POLYLINE){
						zerodelete=true;
					}
					
					System.arraycopy(points,0,tmppoints,0,index);			
					if(selection!=points.length){
						System.arraycopy(points,(index+1),tmppoints,index,((points.length-index)-1));
					}	
					
					// Deleting the last row of a closed shape removes the point drawn as point 0:
					// slot 0 takes the new last row, the point before it, so the ring closes
					// again.
					if(zerodelete){		
						tmppoints[0]=tmppoints[points.length-2];
					}		
					
					points=tmppoints;
					
					// Curve indexes follow the removed point. Because selectedPoint is sorted and
					// walked from the top, position i still holds this index when it is removed.
					decreaseCurveAfterIndexOrDel(selection);
					
					delSelectedNode(i);
					
					makeGeneralPath();
					pointSelected=false;
					
				}
			} 		
		}
	}
	
	/**
	 * Picks the point nearest by Manhattan distance to the converted position, from index 1. It
	 * accepts that point only inside a square of half-width (int)(10/zoom) point units: zoom 2
	 * gives 5 and zoom 4 gives 2 because of the int cast. With multi, a hit on a selected point
	 * removes it and any other hit adds it; without multi the hit becomes the only selection.
	 * Returns the point index or -1.
	 */
	public int selectCloserPointNode(double x,double y,boolean multi){
		
		x-=translation[0];
		y-=translation[1];
		
		x/=zoom;
		y/=zoom;
		
		pointSelected=false;
		
		double[] distances=new double[points.length];
		int result = -1;
		
		for(int i=1;i<points.length;i++){				
				
			double distanceX;
			if(points[i][0] > x){
				distanceX=points[i][0]-x;
			}else{
				distanceX=x-points[i][0];
			}
			
			double distanceY;
			if(points[i][1] > y){
				distanceY=points[i][1]-y;
			}else{
				distanceY=y-points[i][1];
			}
			
			distances[i]=distanceX+distanceY;
		}
		
		
		
		double maxDistance=10000;
		int tmpres=-1;
		
		for(int i=1;i<points.length;i++){
			if(distances[i]<maxDistance){
				maxDistance=distances[i];
				tmpres=i;
			}
		}
		
		
		// tmpres stays -1 when there is only point 0, or when every score is 10000 or more.
		if(tmpres==-1){
			return result;
		}
		int detection=(int)(10/zoom);
		double nx=points[tmpres][0];
		double ny=points[tmpres][1];
		
		if (x > nx - detection && x < nx + detection &&
				     y > ny - detection && y < ny + detection) {
			
				     result=tmpres;
				     pointSelected=true;
				     
				     if(multi){
				    	 if(isInIntArray(result)){
				    		 delSelectedNode(lastNodeIndex);
				    	 }else{
				    		 addSelectedNode(result);
				    	 }
				     }else{
						selectedPoint=new int[0];
				    	addSelectedNode(result);
				
				     }			     
				}
		
		return result;

	}
	
	/**
	 * Replaces the whole selection with this one point.
	 */
	public void selectNode(int index){
		clearNodeSelected();
		pointSelected=true;
		addSelectedNode(index);		
	}
	
	public void clearNodeSelected(){
		selectedPoint=new int[0];
	}
	
	/**
	 * Unlike selectCloserPointNode, x and y are compared with the points as given, with no
	 * translation removed and no zoom divided, and the first point inside the box wins rather than
	 * the nearest. Closed shapes start at 1, so their point 0 is picked through its copy at the
	 * end.
	 */
	public int selectNode(double x,double y,boolean multi){
		
		pointSelected=false;
		
		int startIdx=0;
		if(((SceneNodePolygon)source).getPolygonType()!= SceneNodePolygonType.POLYLINE){
			startIdx++;			
		}
		
		int detection=(int)(10/zoom);
		for(int k=startIdx;k<points.length;k++){
			double nx=points[k][0];
			double ny=points[k][1];
		
			if (x > nx - detection && x < nx + detection &&
			     y > ny - detection && y < ny + detection) {
				
			     pointSelected=true;
			     
			     if(multi){
			    	 if(isInIntArray(k)){
			    		 delSelectedNode(lastNodeIndex);
			    	 }else{
			    		 addSelectedNode(k);
			    	 }
			     }else{
					selectedPoint=new int[0];
			    	addSelectedNode(k);
			
			     }
			     
			     return k;					
			}
		}
		return -1;
	}
	
	/**
	 * index is a position in selectedPoint, not a point index; the copy throws when the array is
	 * empty or index is out of range.
	 */
	public void delSelectedNode(int index){
		
		int[] tmpArray=new int[selectedPoint.length-1];
		System.arraycopy(selectedPoint,0,tmpArray,0,index);
		System.arraycopy(selectedPoint,index+1,tmpArray,index,(selectedPoint.length-index)-1);
		
		Arrays.sort(tmpArray);
		selectedPoint=tmpArray;		
	}
	
	/**
	 * Appends idx and sorts, which keeps selectedPoint ascending; the second arraycopy copies
	 * nothing because index equals the old length. There is no duplicate check here, so the
	 * toggling callers test isInIntArray first.
	 */
	private void addSelectedNode(int idx){
		
		int index=selectedPoint.length;
		
		int[] tmparray=new int[(selectedPoint.length+1)];
		System.arraycopy(selectedPoint,0,tmparray,0,index);		
		tmparray[index]=idx;		
		System.arraycopy(selectedPoint,index,tmparray,(index+1),(selectedPoint.length-index));
		
		Arrays.sort(tmparray);
		selectedPoint=tmparray;

	}
	
	
	/**
	 * Adds the drag delta in point units to the picked controller of curves[selectedCurve].
	 * Translation cancels out of a difference, so only zoom is divided. The array from getControls
	 * is changed and then passed back through setControls. A curve pick must have succeeded first,
	 * since selectedCurve -1 is not a valid position.
	 */
	public void moveCurveNode(double startx,double starty,double x,double y){	
		
		boolean posx=false;
		
		startx/=zoom;
		starty/=zoom;
		x/=zoom;
		y/=zoom;
		
		double movex;
		if(startx>x){					
			movex=startx-x;
		}else{
			movex=x-startx;
			posx=true;					
		}
		
		boolean posy=false;
		double movey;
		if(starty>y){					
			movey=starty-y;
		}else{
			movey=y-starty;
			posy=true;					
		}
		
		double[] curveCtrl=curves[selectedCurve].getControls();
		
		int xC;
		int yC;
		
		if(selectedCurvePoint==1){
			xC=2;
			yC=3;
		}else{
			xC=0;
			yC=1;
		}
		
		if(posx){
			curveCtrl[xC]+=movex;
		}else{
			curveCtrl[xC]-=movex;
		}
		
		if(posy){
			curveCtrl[yC]+=movey;
		}else{
			curveCtrl[yC]-=movey;
		}
		
		curves[selectedCurve].setControls(curveCtrl);

		makeGeneralPath();

	}
	
	
	/**
	 * Removes the curve at array position index; the copy throws on an empty array.
	 */
	public void delCurveFromArray(int index){
		
		Curve[] tmpArray=new Curve[curves.length-1];
		
		System.arraycopy(curves,0,tmpArray,0,index);
		System.arraycopy(curves,index+1,tmpArray,index,(curves.length-index)-1);
		
		curves=tmpArray;
		
	}
	
	/**
	 * Appends curv, starting from an empty array when curves is null or empty.
	 */
	private void addCurveToArray(Curve curv){
		
		int index;
		
		if(curves!=null && curves.length>0){		
			index=curves.length;
		}else{
			index=0;
			curves=new Curve[0];
		}
				
		Curve[] tmparray=new Curve[(curves.length+1)];
		System.arraycopy(curves,0,tmparray,0,index);		
		tmparray[index]=curv;		
		System.arraycopy(curves,index,tmparray,(index+1),(curves.length-index));
		
		curves=tmparray;
	}

	
	/**
	 * Removes the curve whose index equals the first selected point, if there is one.
	 */
	public void delCurve(){
		
		
		if(pointSelected){
			if(selectedPoint!=null && selectedPoint.length>0){
				
				int n=getCurveFromIndex(selectedPoint[0]);
				if(n!=-1){
					delCurveFromArray(n);
					makeGeneralPath();
				}
			}
		}
	}
	
	/**
	 * Only curves with an index strictly above idx move up by one.
	 */
	private void increaseCurveAfterIndex(int idx){
		
		if(curves.length>0){
			for(int i=0;i<curves.length;i++){
				Curve tmpc=curves[i];
				if(tmpc.getIndex()>idx){
					tmpc.setIndex(tmpc.getIndex()+1);
				}
			}
		}
	}
	
	/**
	 * Removes the curve on the deleted point's index and moves higher indexes down by one.
	 */
	private void decreaseCurveAfterIndexOrDel(int idx){
		
		if(curves!=null && curves.length>0){
			System.out.println("Index= "+idx);
			
			for(int i=0;i<curves.length;i++){
				Curve tmpc=curves[i];
				
				if(tmpc.getIndex()==idx){
					//del
					int n=getCurveFromIndex(idx);
					delCurveFromArray(n);
					// The next curve has moved into slot i.
					i--;
					System.out.println("tmpc.getIndex() == idx -> DELETE");
					
				}else if(tmpc.getIndex()<idx){
					tmpc.setIndex(tmpc.getIndex());
				}else{
					tmpc.setIndex(tmpc.getIndex()-1);
				}
			}
		}

	}
	
	/**
	 * Puts a new curve on the segment that ends at the first selected point, replacing any curve
	 * already there; its start is the point before, or the last row for point 0. Each axis is
	 * placed from its own minimum: ends (0,0) and (9,9) give a QUAD control at (4.5,4.5) and CUBIC
	 * controls at (3,3) and (6,6).
	 */
	public void addCurve(CurveType ctype){
			
		if(pointSelected){
			if(selectedPoint!=null && selectedPoint.length>0){
				
				int n=getCurveFromIndex(selectedPoint[0]);
				if(n!=-1){
					delCurveFromArray(n);
				}
				
				double ptX1=points[selectedPoint[0]][0];			
				double ptY1=points[selectedPoint[0]][1];
				
				double ptX2;			
				double ptY2;
				
				if(selectedPoint[0]==0){
					ptX2=points[points.length-1][0];
					ptY2=points[points.length-1][1];
				}else{
					ptX2=points[selectedPoint[0]-1][0];
					ptY2=points[selectedPoint[0]-1][1];
				}
				
				Curve newC; 
				
				if(ctype==CurveType.QUAD){				
					
					double newptX=Math.min(ptX1,ptX2)+((Math.max(ptX1,ptX2)-Math.min(ptX1,ptX2))/2);
					double newptY=Math.min(ptY1,ptY2)+((Math.max(ptY1,ptY2)-Math.min(ptY1,ptY2))/2);
					
					newC=new CurveQ(selectedPoint[0],newptX,newptY);
				}else{
					
					double newptX1=Math.min(ptX1,ptX2)+((Math.max(ptX1,ptX2)-Math.min(ptX1,ptX2))/3)*1;
					double newptY1=Math.min(ptY1,ptY2)+((Math.max(ptY1,ptY2)-Math.min(ptY1,ptY2))/3)*1;
					
					double newptX2=Math.min(ptX1,ptX2)+((Math.max(ptX1,ptX2)-Math.min(ptX1,ptX2))/3)*2;
					double newptY2=Math.min(ptY1,ptY2)+((Math.max(ptY1,ptY2)-Math.min(ptY1,ptY2))/3)*2;
					
					newC=new CurveC(selectedPoint[0],newptX1,newptY1,newptX2,newptY2);
				}
				
				addCurveToArray(newC);				
				makeGeneralPath();				
			}
		}		
	} 
	
	/**
	 * Type of the curve on the segment ending at the first selected point, or CurveType.NULL when
	 * there is none or nothing is selected; pointSelected is not checked.
	 */
	public CurveType getSelectedCurveType(){
		if(curves!=null){
			if(curves.length>0 && selectedPoint.length>0){				
				int n=getCurveFromIndex(selectedPoint[0]);
				
				if(n!=-1){
					Curve tmpc=curves[n];
					return tmpc.getType();
				}
				else{					
					return CurveType.NULL;
				}
			}
		}
		return CurveType.NULL;
	}
	
	
	public boolean curveExist(){
		if(curves.length>0){
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Counts controllers as one per QUAD, two per CUBIC and none for other types. Example: two
	 * QUAD and one CUBIC give 4. getTotalCurveControllers gives the same count and also accepts a
	 * null array.
	 */
	private int getAllCurveControllersPoints(){
		
		int total=0;
		for(int i=0;i<curves.length;i++){
			Curve tmpc=curves[i];
			if(tmpc.getType()==CurveType.QUAD){
				total++;
			}else if(tmpc.getType()==CurveType.CUBIC){
				total+=2;
			}
		}
		
		return total;
	}
		
	
	/**
	 * fix() sizes both controller snapshot arrays with this count.
	 */
	private int getTotalCurveControllers(){
		int total=0;
		
		if(curves!=null){
			for(int i=0;i<curves.length;i++){
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					total++;
				}else if(tmpc.getType()==CurveType.CUBIC){
					total+=2;
				}
			}
		}
		
		return total;
	}
	
	/**
	 * Array position of the first curve whose index equals idx, or -1.
	 */
	private int getCurveFromIndex(int idx){
		if(curves!=null){
			for(int i=0;i<curves.length;i++){
				Curve tmpc=curves[i];
				if(tmpc.getIndex()==idx){
					return i;
				}
			}
		}
		return -1;
	}
	
	
	
	
	/**
	 * Converts to point units, scores every controller by Manhattan distance, and keeps the lowest
	 * below 10000, the first one on ties. The winner is accepted only inside a square of
	 * half-width (int)(10/zoom) units; then the curve pick fields are set and its array position
	 * is returned. A miss clears the pick and returns -1.
	 */
	public int selectCloserCurveController(double x,double y){
		
		if(curves!=null){
		
			x-=translation[0];
			y-=translation[1];
			
			x/=zoom;
			y/=zoom;
			
			curveSelected=false;
			
			// The three passes over curves must list controllers in the same order (one per QUAD,
			// two per CUBIC), because c sizes the array that d fills and e reads.
			int c=0;
			
			
			for(int i=0;i<curves.length;i++){
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					c++;
				}else if(tmpc.getType()==CurveType.CUBIC){
					c++;
					c++;
				}
			}
			
			double[] distances=new double[c];
			
			int d=0;
			
			for(int i=0;i<curves.length;i++){
				Curve tmpc=curves[i];
				double distanceX=0;
				double distanceY=0;
				
				if(tmpc.getType()==CurveType.QUAD){
					
					double nx=tmpc.getControls()[0];
					double ny=tmpc.getControls()[1];
					
					if(nx > x){
						distanceX=nx-x;
					}else{
						distanceX=x-nx;
					}
				
					if(ny > y){
						distanceY=ny-y;
					}else{
						distanceY=y-ny;
					}
					
					distances[d]=(distanceX+distanceY);
					d++;
					
				}else if(tmpc.getType()==CurveType.CUBIC){
					
					double nx=tmpc.getControls()[0];
					double ny=tmpc.getControls()[1];
					
					if(nx > x){
						distanceX=nx-x;
					}else{
						distanceX=x-nx;
					}
					
					if(ny > y){
						distanceY=ny-y;
					}else{
						distanceY=y-ny;
					}
					
					distances[d]=distanceX+distanceY;
					d++;
					
					double nx2=tmpc.getControls()[2];
					double ny2=tmpc.getControls()[3];
					
					if(nx2 > x){
						distanceX=nx2-x;
					}else{
						distanceX=x-nx2;
					}
					
					if(ny2 > y){
						distanceY=ny2-y;
					}else{
						distanceY=y-ny2;
					}
					
					distances[d]=(distanceX+distanceY);
					d++;					
				}
			}
			
			
			double maxDistance=10000;
			
			int curvI=-1;
			int ctrlI=-1;
			
			int e=0;
			for(int i=0;i<curves.length;i++){
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					
					if(distances[e]<maxDistance){
						maxDistance=distances[e];
						
						curvI=i;
						ctrlI=0;
					}
					e++;
				}else if(tmpc.getType()==CurveType.CUBIC){
					
					if(distances[e]<maxDistance){
						maxDistance=distances[e];
						curvI=i;
						ctrlI=0;
					}
					e++;
					
					if(distances[e]<maxDistance){
						maxDistance=distances[e];
						curvI=i;
						ctrlI=1;
					}
					e++;
				}
			}
			
			double nx=0;
			double ny=0;
			
			if(ctrlI==1){
				nx=curves[curvI].getControls()[2];
				ny=curves[curvI].getControls()[3];
			}else if(ctrlI==0){
				nx=curves[curvI].getControls()[0];
				ny=curves[curvI].getControls()[1];
			}
			
			
			int detection=(int)(10/zoom);
			if (x > nx - detection && x < nx + detection && y > ny - detection && y < ny + detection) {

				curveSelected=true;
				selectedCurve=curvI;				
				selectedCurvePoint=ctrlI;
				return curvI;
			}
	
			
		}

		curveSelected=false;
		selectedCurve=-1;
		selectedCurvePoint=-1;
		return -1;
	}
	
	
	/**
	 * First-hit pick with a fixed half-width of 5 point units at any zoom, in array order, testing
	 * a cubic's first controller before its second.
	 */
	public int selectCurveNode(double x,double y){
		
		double nx;
		double ny;
		double nx2;
		double ny2;
		
		x-=translation[0];
		y-=translation[1];
		
		x/=zoom;
		y/=zoom;
		
		if(curves!=null){
		
			for(int i=0;i<curves.length;i++){
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					nx=tmpc.getControls()[0];
					ny=tmpc.getControls()[1];

					if (x > nx - 5 && x < nx + 5 && y > ny - 5 && y < ny + 5) {
						 curveSelected=true;
						 selectedCurve=i;
						 selectedCurvePoint=0;
						return i;
					}
				}else if(tmpc.getType()==CurveType.CUBIC){
					nx=tmpc.getControls()[0];
					ny=tmpc.getControls()[1];
					nx2=tmpc.getControls()[2];
					ny2=tmpc.getControls()[3];
					
					
					if (x > nx - 5 && x < nx + 5 && y > ny - 5 && y < ny + 5) {
						 curveSelected=true;
						 selectedCurve=i;
						 selectedCurvePoint=0;
						return i;
					}
					
					if (x > nx2 - 5 && x < nx2 + 5 && y > ny2 - 5 && y < ny2 + 5) {
						 curveSelected=true;
						 selectedCurve=i;
						 selectedCurvePoint=1;
						 return i;
					}				
				}
			}
		}
		curveSelected=false;
		selectedCurve=-1;
		selectedCurvePoint=-1;
		return -1;
	}

	
	/**
	 * Moves each selected point by the drag delta divided by zoom; translation cancels out of the
	 * difference, so it is not subtracted.
	 */
	public void moveNode(double startx,double starty,double x,double y){
		
		boolean posx=false;
		
		startx/=zoom;
		starty/=zoom;
		x/=zoom;
		y/=zoom;
		
		double movex;
		if(startx>x){					
			movex=startx-x;
		}else{
			movex=x-startx;
			posx=true;					
		}
		
		boolean posy=false;
		double movey;
		if(starty>y){					
			movey=starty-y;
		}else{
			movey=y-starty;
			posy=true;					
		}
		
		// Array clone copies only the outer array, so writing to a row here also changes that row
		// in points. The last point's row is put into slot 0 below, the same row object, which
		// links point 0 to the last point for later edits as well.
		double[][] tmppoints=points.clone();
		
		for(int i=0;i<selectedPoint.length;i++){
			
			if(posx){
				tmppoints[selectedPoint[i]][0]=points[selectedPoint[i]][0]+movex;
			}else{
				tmppoints[selectedPoint[i]][0]=points[selectedPoint[i]][0]-movex;
			}
			
			if(posy){
				tmppoints[selectedPoint[i]][1]=points[selectedPoint[i]][1]+movey;
			}else{
				tmppoints[selectedPoint[i]][1]=points[selectedPoint[i]][1]-movey;
			}			
			
			if((selectedPoint[i]==(points.length-1))){
				if(((SceneNodePolygon)source).getPolygonType()!= SceneNodePolygonType.POLYLINE){
					tmppoints[0]=tmppoints[selectedPoint[i]];
				}
			}
		}		
		points=tmppoints;		
		makeGeneralPath();
	}
	
	/**
	 * Takes the snapshot that movePolygon, both rotatePolygon forms, mirror and
	 * scalePolygonFromBBox transform from, together with the box fields. Call it when a drag
	 * starts and again after any change to the point or curve count, because the transforms read
	 * the snapshot by points.length and by curve order. Box slots from getBoundingBox are 0,1 for
	 * the minimum, 2,3 for the maximum, 4,5 for the size and 6,7 for the centre.
	 */
	public void fix(){
		double[] testBBox=getBoundingBox();
		center_x=testBBox[6];
		center_y=testBBox[7];
	
		pos_x=testBBox[0];
		pos_y=testBBox[1];	
		pos_lx=testBBox[2];
		pos_ly=testBBox[3];

		size_x=testBBox[4];
		size_y=testBBox[5];
	    
	    unzoomedcenter_x=(size_x/2d)+pos_x;
	    unzoomedcenter_y=(size_y/2d)+pos_y;
	    
	    fixtmppoints=new Point2D.Double[points.length];
	    fixstorpoints=new Point2D.Double[points.length];
	    
	    fixcurvctrlsNumbers=getTotalCurveControllers();
	    
	    // The stor arrays start with null slots; AffineTransform.transform on Point2D arrays
	    // allocates a point for each null destination slot.
	    fixtmpcurvctrls=new Point2D.Double[fixcurvctrlsNumbers];
	    fixstorcurvctrls=new Point2D.Double[fixcurvctrlsNumbers];
	    
	    // In SCALE mode positions are stored relative to (pos_x, pos_y), so that scaling and
	    // mirroring act from the box corner.
	    if(debug && debugMode==DebugSceneNodeMode.SCALE){
	    	
	    	for(int i=0;i<fixtmppoints.length;i++){
	    		fixtmppoints[i]=new Point2D.Double();
	    		fixtmppoints[i].setLocation(points[i][0]-pos_x,points[i][1]-pos_y);
	    	}
	    	
	    	if(curves!=null){
	    		int j=0;
	    		for(int i=0;i<curves.length;i++){
	    			
	    			Curve tmpc=curves[i];
	    			
	    			double[] curvctrls=tmpc.getControls();
	    			
	    			fixtmpcurvctrls[j]=new Point2D.Double();
	    			fixtmpcurvctrls[j].setLocation(curvctrls[0]-pos_x,curvctrls[1]-pos_y);
	    			j++;
	    			
	    			if(tmpc.getType()==CurveType.CUBIC){
	    				fixtmpcurvctrls[j]=new Point2D.Double();
		    			fixtmpcurvctrls[j].setLocation(curvctrls[2]-pos_x,curvctrls[3]-pos_y);
		    			j++;
	    			}
	    		}	    		
	    	}
	    	
	    }else{
	    
		    for(int i=0;i<fixtmppoints.length;i++){
		    	fixtmppoints[i]=new Point2D.Double();
		    	fixtmppoints[i].setLocation(points[i][0],points[i][1]);
		    }
	    	
		    if(curves!=null){
		    	
		    	int j=0;
		    	for(int i=0;i<curves.length;i++){
	    			
	    			Curve tmpc=curves[i];
	    			double[] curvctrls=tmpc.getControls();
	    			
	    			fixtmpcurvctrls[j]=new Point2D.Double();
	    			fixtmpcurvctrls[j].setLocation(curvctrls[0],curvctrls[1]);
	    			j++;
	    			
	    			if(tmpc.getType()==CurveType.CUBIC){
	    				fixtmpcurvctrls[j]=new Point2D.Double();
		    			fixtmpcurvctrls[j].setLocation(curvctrls[2],curvctrls[3]);
		    			j++;
	    			}
	    		}
		    	
		    }
	    }
		
	    
	}
	
	/**
	 * a, b are the group box's minimum and c, d its maximum. pos_x_inbBox and pos_y_inbBox keep
	 * this shape's offset inside that box, so scaling can scale the offset along with the shape.
	 * Call it after fix(), which sets pos_x and pos_y.
	 */
	public void fixBoundingBox(double a,double b,double c,double d){
		
		pos_x_inbBox=pos_x-a;
		pos_y_inbBox=pos_y-b;	
		pos_lx_inbBox=c;
		pos_ly_inbBox=d;
		
		bBoxpos_x=a;
		bBoxpos_y=b;
		bBoxpos_lx=c;
		bBoxpos_ly=d;
		
		bBoxsize_x=c-a;
		bBoxsize_y=d-b;

	}
	
	/**
	 * Adds the move to the snapshot, then offsets by box origin + inner offset, which equals pos_x
	 * as fixBoundingBox set it. Only a snapshot fixed in SCALE mode is relative to the box; any
	 * other is absolute and takes no offset.
	 */
	public void movePolygon(double movex, double movey){
				
		double outpos_x=0; 
		double outpos_y=0;
	    
		if(debug && debugMode==DebugSceneNodeMode.SCALE){
			outpos_x=bBoxpos_x+pos_x_inbBox;
			outpos_y=bBoxpos_y+pos_y_inbBox;
		}
		
		// Works from the snapshot, so movex and movey are the whole offset since fix(), not the
		// step since the last call; repeated calls during a drag do not add up.
		AffineTransform.getTranslateInstance(movex,movey).transform(fixtmppoints,0,fixstorpoints,0,fixtmppoints.length);
		
		double[][] newpoints=new double[points.length][2];
		
	    for(int i=0;i<points.length;i++){
	    	newpoints[i][0]=fixstorpoints[i].getX()+outpos_x;
			newpoints[i][1]=fixstorpoints[i].getY()+outpos_y;
	    }					
		points=newpoints;
		
		if(curves!=null){
			
			// Controllers come back in the order fix() stored them, so j advances once per QUAD
			// and twice per CUBIC.
			AffineTransform.getTranslateInstance(movex,movey).transform(fixtmpcurvctrls,0,fixstorcurvctrls,0,fixtmpcurvctrls.length);
			
			int j=0;
			for(int i=0;i<curves.length;i++){
								
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					
					double[] newctrlspts=new double[2];
					
					newctrlspts[0]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[1]=fixstorcurvctrls[j].getY()+outpos_y;

					tmpc.setControls(newctrlspts);
					j++;
					
				}else if(tmpc.getType()==CurveType.CUBIC){
					
					double[] newctrlspts=new double[4];
					
					newctrlspts[0]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[1]=fixstorcurvctrls[j].getY()+outpos_y;			    			

	    			j++;
	    			
	    			newctrlspts[2]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[3]=fixstorcurvctrls[j].getY()+outpos_y;
										
					tmpc.setControls(newctrlspts);
	    			j++;
				}
			}	
		}
		
		makeGeneralPath();
	}
	
	
	/**
	 * Converts both drag ends to point units before measuring. Example: zoom 2 and a 90-pixel drag
	 * to the right give 45 degrees. Vertical movement does not change the angle. The snapshot
	 * turns about unzoomedcenter, and positive angles turn +x toward +y, as in Java2D.
	 */
	public void rotatePolygon(double startx, double starty, double x, double y){
		
		startx-=translation[0];
		starty-=translation[1];
		x-=translation[0];
		y-=translation[1];
		
		startx/=zoom;
		starty/=zoom;
		x/=zoom;
		y/=zoom;
		
		boolean posx=false;
		double movex;
		if(startx>x){					
			movex=startx-x;
		}else{
			movex=x-startx;
			posx=true;					
		}
		
		boolean posy=false;
		double movey;
		if(starty>y){					
			 movey=starty-y;
		}else{
			 movey=y-starty;
			posy=true;					
		}
		
		// the horizontal drag distance is used as the angle in degrees
		double angle;
		
		if(posx){
			angle=movex;
		}else{
			angle=-movex;
		}				
		
		AffineTransform.getRotateInstance(Math.toRadians(angle),unzoomedcenter_x,unzoomedcenter_y).transform(fixtmppoints,0,fixstorpoints,0,fixtmppoints.length);
		
		double[][] newpoints=new double[points.length][2];		
	    for(int i=0;i<points.length;i++){
	    	newpoints[i][0]=fixstorpoints[i].getX();
			newpoints[i][1]=fixstorpoints[i].getY();
	    }					
		points=newpoints;
		
		if(curves!=null){
			
			AffineTransform.getRotateInstance(Math.toRadians(angle),unzoomedcenter_x,unzoomedcenter_y).transform(fixtmpcurvctrls,0,fixstorcurvctrls,0,fixtmpcurvctrls.length);
			
			int j=0;
			for(int i=0;i<curves.length;i++){
								
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					
					double[] newctrlspts=new double[2];
					
					newctrlspts[0]=fixstorcurvctrls[j].getX();
					newctrlspts[1]=fixstorcurvctrls[j].getY();			    			

	    			tmpc.setControls(newctrlspts);
					j++;
					
				}else if(tmpc.getType()==CurveType.CUBIC){
					
					double[] newctrlspts=new double[4];
					
					newctrlspts[0]=fixstorcurvctrls[j].getX();
					newctrlspts[1]=fixstorcurvctrls[j].getY();			    			

	    			j++;
	    			
	    			newctrlspts[2]=fixstorcurvctrls[j].getX();
					newctrlspts[3]=fixstorcurvctrls[j].getY();	
					
					tmpc.setControls(newctrlspts);
	    			j++;
				}
			}	
		}
		
		makeGeneralPath();
		
	}

	
	/**
	 * Rotates the fix() snapshot by angle degrees about (cx, cy) and adds no box offset to the
	 * result.
	 */
	public void rotatePolygon(double angle, double cx, double cy){
		
		AffineTransform.getRotateInstance(Math.toRadians(angle),cx,cy).transform(fixtmppoints,0,fixstorpoints,0,fixtmppoints.length);
		
		double[][] newpoints=new double[points.length][2];		
	    for(int i=0;i<points.length;i++){
	    	newpoints[i][0]=fixstorpoints[i].getX();
			newpoints[i][1]=fixstorpoints[i].getY();
	    }					
		points=newpoints;
		
		if(curves!=null){
			
			AffineTransform.getRotateInstance(Math.toRadians(angle),cx,cy).transform(fixtmpcurvctrls,0,fixstorcurvctrls,0,fixtmpcurvctrls.length);
			
			int j=0;
			for(int i=0;i<curves.length;i++){
								
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					
					double[] newctrlspts=new double[2];
					
					newctrlspts[0]=fixstorcurvctrls[j].getX();
					newctrlspts[1]=fixstorcurvctrls[j].getY();			    			

	    			tmpc.setControls(newctrlspts);
					j++;
					
				}else if(tmpc.getType()==CurveType.CUBIC){
					
					double[] newctrlspts=new double[4];
					
					newctrlspts[0]=fixstorcurvctrls[j].getX();
					newctrlspts[1]=fixstorcurvctrls[j].getY();			    			

	    			j++;
	    			
	    			newctrlspts[2]=fixstorcurvctrls[j].getX();
					newctrlspts[3]=fixstorcurvctrls[j].getY();	
					
					tmpc.setControls(newctrlspts);
	    			j++;
				}
			}	
		}
		
		makeGeneralPath();
		
	}

	
	/**
	 * Flips the box-relative SCALE snapshot across the group box: method 0 horizontally, method 1
	 * vertically. Example for method 0: group box 0..100, shape offset 20, and a point 10 into the
	 * shape (at 30) gives -10 + (0 - 20 + 100) = 70.
	 */
	public void mirror(int method){
		
		double scale_x=0d; 
		double scale_y=0d;
		
		double outpos_x=0d; 
		double outpos_y=0d;
		
		if(method==0){
			
	    	scale_x=-1d; 
	    	scale_y=1d;
			
			outpos_x=bBoxpos_x+pos_x_inbBox*scale_x+bBoxsize_x;
			outpos_y=bBoxpos_y+pos_y_inbBox;
			
		}else if(method==1){
			
	    	scale_x=1d; 
	    	scale_y=-1d;
			
			outpos_x=bBoxpos_x+pos_x_inbBox;
			outpos_y=bBoxpos_y+pos_y_inbBox*scale_y+bBoxsize_y;
		}
		
		AffineTransform.getScaleInstance(scale_x, scale_y).transform(fixtmppoints,0,fixstorpoints,0,fixtmppoints.length);				
		double[][] newpoints=new double[points.length][2];
		
	    for(int i=0;i<points.length;i++){
	    	newpoints[i][0]=fixstorpoints[i].getX()+outpos_x;
			newpoints[i][1]=fixstorpoints[i].getY()+outpos_y;
	    }					
	    points=newpoints;		
	    
	    if(curves!=null){
			
	    	
			AffineTransform.getScaleInstance(scale_x, scale_y).transform(fixtmpcurvctrls,0,fixstorcurvctrls,0,fixtmpcurvctrls.length);
			
			int j=0;
			for(int i=0;i<curves.length;i++){
								
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					double[] newctrlspts=new double[2];
					newctrlspts[0]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[1]=fixstorcurvctrls[j].getY()+outpos_y;
					tmpc.setControls(newctrlspts);
					j++;
				}else if(tmpc.getType()==CurveType.CUBIC){
					double[] newctrlspts=new double[4];
					newctrlspts[0]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[1]=fixstorcurvctrls[j].getY()+outpos_y;			    			
	    			j++;
	    			newctrlspts[2]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[3]=fixstorcurvctrls[j].getY()+outpos_y;										
					tmpc.setControls(newctrlspts);
	    			j++;
				}
			}		
		}
		
		makeGeneralPath();
	}
	
	/**
	 * Scales the SCALE snapshot from a drag on a box handle. Modes 0, 6 and 7 move the left edge
	 * with factor (right - x) / width, and the (size - size*scale) term keeps the right edge
	 * fixed; modes 2, 3 and 4 move the right edge with (x - left) / (startx - left). Modes 0, 1
	 * and 2 move the top with (bottom - y) / height; modes 4, 5 and 6 move the bottom with (y -
	 * top) / (starty - top). The shape's inner offset is scaled too, so the shapes of a group keep
	 * their places.
	 */
	public void scalePolygonFromBBox(int mode,double startx,double starty,double x,double y, boolean keepratio){
		
		double scale_x=0d; 
		double scale_y=0d;
		
		double outpos_x=0d; 
		double outpos_y=0d;
		

		
		// Example: group box 0..100 with a shape filling it; dragging the left edge to x 20 gives
		// (100 - 20) / 100 = 0.8 and outpos_x 0 + 0 + (100 - 80) = 20, so the points span 20..100.
		if(mode==0){
				    	
	    	// With keepratio the x factor is used for both axes, and the right and bottom edges
	    	// both stay fixed.
	    	if(keepratio){
	    		scale_x=(bBoxpos_lx-bBoxpos_x-(x-bBoxpos_x))/(bBoxpos_lx-bBoxpos_x);
	    		scale_y=scale_x;
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x)+(bBoxsize_x-(bBoxsize_x*scale_x));
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y)+(bBoxsize_y-(bBoxsize_y*scale_y));
			
	    	}else{
    					    	
		    	scale_x=(bBoxpos_lx-bBoxpos_x-(x-bBoxpos_x))/(bBoxpos_lx-bBoxpos_x);
				scale_y=(bBoxpos_ly-bBoxpos_y-(y-bBoxpos_y))/(bBoxpos_ly-bBoxpos_y);
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x)+(bBoxsize_x-(bBoxsize_x*scale_x));
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y)+(bBoxsize_y-(bBoxsize_y*scale_y));
	    	}
				
		}else if(mode==1){
			
	    	
	    	// With keepratio the y factor is used for both axes, and the right and bottom edges
	    	// stay fixed.
	    	if(keepratio){
	    		scale_y=(bBoxpos_ly-bBoxpos_y-(y-bBoxpos_y))/(bBoxpos_ly-bBoxpos_y);
	    		scale_x=scale_y;
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x)+(bBoxsize_x-(bBoxsize_x*scale_x));
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y)+(bBoxsize_y-(bBoxsize_y*scale_y));
			
	    	}else{
				
	    		scale_x=1d; 
	    		scale_y=(bBoxpos_ly-bBoxpos_y-(y-bBoxpos_y))/(bBoxpos_ly-bBoxpos_y);
		    	
				outpos_x=bBoxpos_x+(pos_x_inbBox);
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y)+(bBoxsize_y-(bBoxsize_y*scale_y));
	    	}
			
		}else if(mode==2){
			
			if(keepratio){
				
	    		// Dragging the right edge scales by the new width over the width at the start of
	    		// the drag: (x - left) / (startx - left). Example: left 0, startx 100 and x 150
	    		// give 1.5. The bottom edge stays, as without the ratio.
	    		scale_x=(x-bBoxpos_x)/(startx-bBoxpos_x);
	    		scale_y=scale_x;
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x);
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y)+(bBoxsize_y-(bBoxsize_y*scale_y));
	    	}else{
			
				scale_x=(x-bBoxpos_x)/(startx-bBoxpos_x);
				scale_y=(bBoxpos_ly-bBoxpos_y-(y-bBoxpos_y))/(bBoxpos_ly-bBoxpos_y);
				
				outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x);
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y)+(bBoxsize_y-(bBoxsize_y*scale_y));
	    	}
			
		}else if(mode==3){
			
			if(keepratio){
	    		scale_x=(x-bBoxpos_x)/(startx-bBoxpos_x);
	    		scale_y=scale_x;
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x);
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y);
	    	}else{		    	
		    	scale_x=(x-bBoxpos_x)/(startx-bBoxpos_x);
		    	scale_y=1d;	    	
				
				outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x);
				outpos_y=bBoxpos_y+(pos_y_inbBox);
	    	}
			
		}else if(mode==4){
			
			if(keepratio){
				scale_x=(x-bBoxpos_x)/(startx-bBoxpos_x);
	    		scale_y=scale_x;
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x);
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y);
			}else{
				
				scale_x=(x-bBoxpos_x)/(startx-bBoxpos_x);
				scale_y=(y-bBoxpos_y)/(starty-bBoxpos_y);
				
				outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x);
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y);
	    	}
			
		}else if(mode==5){
			
			// With keepratio the y factor is used for both axes, and the left and top edges stay
			// fixed.
			if(keepratio){
				scale_y=(y-bBoxpos_y)/(starty-bBoxpos_y);
	    		scale_x=scale_y;
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x);
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y);
			}else{
				scale_x=1d; 
				scale_y=(y-bBoxpos_y)/(starty-bBoxpos_y);
		    	
				outpos_x=bBoxpos_x+(pos_x_inbBox);
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y);
			}
			
		}else if(mode==6){
			
			// With keepratio the x factor is used for both axes, and the right and top edges stay
			// fixed.
			if(keepratio){
				scale_x=(bBoxpos_lx-bBoxpos_x-(x-bBoxpos_x))/(bBoxpos_lx-bBoxpos_x);
	    		scale_y=scale_x;
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x)+(bBoxsize_x-(bBoxsize_x*scale_x));
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y);
			}else{

	    		scale_x=(bBoxpos_lx-bBoxpos_x-(x-bBoxpos_x))/(bBoxpos_lx-bBoxpos_x);
	    		scale_y=(y-bBoxpos_y)/(starty-bBoxpos_y);
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x)+(bBoxsize_x-(bBoxsize_x*scale_x));
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y);
	    	}
			
		}else if(mode==7){
			
			if(keepratio){
				scale_x=(bBoxpos_lx-bBoxpos_x-(x-bBoxpos_x))/(bBoxpos_lx-bBoxpos_x);
	    		scale_y=scale_x;
				
	    		outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x)+(bBoxsize_x-(bBoxsize_x*scale_x));
				outpos_y=bBoxpos_y+(pos_y_inbBox*scale_y)+(bBoxsize_y-(bBoxsize_y*scale_y));
			}else{	
					    					    	
				scale_x=(bBoxpos_lx-bBoxpos_x-(x-bBoxpos_x))/(bBoxpos_lx-bBoxpos_x);
				scale_y=1d;
				
				outpos_x=bBoxpos_x+(pos_x_inbBox*scale_x)+(bBoxsize_x-(bBoxsize_x*scale_x));
				outpos_y=bBoxpos_y+(pos_y_inbBox);
			}
			
		}
		
		// The factors act on the box-relative snapshot, so outpos must add back the box origin
		// plus the scaled inner offset.
		AffineTransform.getScaleInstance(scale_x, scale_y).transform(fixtmppoints,0,fixstorpoints,0,fixtmppoints.length);				
		double[][] newpoints=new double[points.length][2];
		
	    for(int i=0;i<points.length;i++){
	    	newpoints[i][0]=fixstorpoints[i].getX()+outpos_x;
			newpoints[i][1]=fixstorpoints[i].getY()+outpos_y;
	    }					
	    points=newpoints;		
	    
	    if(curves!=null){
			
	    	
			AffineTransform.getScaleInstance(scale_x, scale_y).transform(fixtmpcurvctrls,0,fixstorcurvctrls,0,fixtmpcurvctrls.length);
			
			int j=0;
			for(int i=0;i<curves.length;i++){
								
				Curve tmpc=curves[i];
				if(tmpc.getType()==CurveType.QUAD){
					double[] newctrlspts=new double[2];
					newctrlspts[0]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[1]=fixstorcurvctrls[j].getY()+outpos_y;
					tmpc.setControls(newctrlspts);
					j++;
				}else if(tmpc.getType()==CurveType.CUBIC){
					double[] newctrlspts=new double[4];
					newctrlspts[0]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[1]=fixstorcurvctrls[j].getY()+outpos_y;			    			
	    			j++;
	    			newctrlspts[2]=fixstorcurvctrls[j].getX()+outpos_x;
					newctrlspts[3]=fixstorcurvctrls[j].getY()+outpos_y;										
					tmpc.setControls(newctrlspts);
	    			j++;
				}
			}		
		}
		
		makeGeneralPath();
		
	}
	
	
	
	/**
	 * Linear search; on a hit it also stores the hit's position in lastNodeIndex.
	 */
	private boolean isInIntArray(int value){
		for(int i=0;i<selectedPoint.length;i++){
			int test=selectedPoint[i];			
			if(test==value){
				lastNodeIndex=i;
				return true;
			}
		}
		return false;
	}
	
	
	
	/**
	 * The path is built with zoom, so it is rebuilt at once.
	 */
	public void zoom(double z){
		zoom=z;
		makeGeneralPath();
	}
	
	/**
	 * ts is stored as passed, so later changes to that array alter the mapping at the next
	 * rebuild.
	 */
	public void translate(double zm,double[] ts){
		zoom=zm;
		translation=ts;
		
		makeGeneralPath();
	}
	
	/**
	 * A single point gets a box of the settings' controller width and height at its position;
	 * otherwise the box from getBoundingBox is used, with each value cut to int.
	 */
	public Rectangle getRealSizeBounds(){		
		if(points.length==1){
			return new Rectangle((int)points[0][0], (int)points[0][1], dstg.controllerWidth, dstg.controllerHeight);
		}
		
		double[] bds=getBoundingBox();
		return new Rectangle((int)bds[0], (int)bds[1], (int)bds[4], (int)bds[5]);
	}
		
	
	/**
	 * Covers the points and the curve control points, not the curve itself, in point units.
	 * Example: points (0,0) and (10,4) with a QUAD control at (5,-2) give minimum (0,-2), maximum
	 * (10,4), size 10 by 6 and centre (5,1).
	 */
	public double[] getBoundingBox(){
		
		double[] boundingbox=new double[8];
		
		
		int method=0;
		
		if(method==1){
			
			boundingbox[0]=generalPath.getBounds2D().getMinX();
			boundingbox[1]=generalPath.getBounds2D().getMinY();
			boundingbox[2]=generalPath.getBounds2D().getMaxX();
			boundingbox[3]=generalPath.getBounds2D().getMaxY();
			boundingbox[4]=generalPath.getBounds2D().getWidth();
			boundingbox[5]=generalPath.getBounds2D().getHeight();
			boundingbox[6]=generalPath.getBounds2D().getCenterX();
			boundingbox[7]=generalPath.getBounds2D().getCenterY();
			
		}else{
			
			double minX=Double.MAX_VALUE;
			double minY=Double.MAX_VALUE;
			double maxX=-Double.MAX_VALUE;
			double maxY=-Double.MAX_VALUE;
			
			for(int i=0;i<points.length;i++){
				if(points[i][0]<minX){minX=points[i][0];}
				if(points[i][1]<minY){minY=points[i][1];}
				if(points[i][0]>maxX){maxX=points[i][0];}
				if(points[i][1]>maxY){maxY=points[i][1];}
			}
			
			for(int i=0;i<curves.length;i++){
				if(curves[i].getType() == CurveType.QUAD || curves[i].getType() == CurveType.CUBIC){
					if(curves[i].getControls()[0]<minX){minX=curves[i].getControls()[0];}
					if(curves[i].getControls()[1]<minY){minY=curves[i].getControls()[1];}
					if(curves[i].getControls()[0]>maxX){maxX=curves[i].getControls()[0];}
					if(curves[i].getControls()[1]>maxY){maxY=curves[i].getControls()[1];}
				}
				
				if(curves[i].getType() == CurveType.CUBIC){
					if(curves[i].getControls()[2]<minX){minX=curves[i].getControls()[2];}
					if(curves[i].getControls()[3]<minY){minY=curves[i].getControls()[3];}
					if(curves[i].getControls()[2]>maxX){maxX=curves[i].getControls()[2];}
					if(curves[i].getControls()[3]>maxY){maxY=curves[i].getControls()[3];}
				}
			}		
			
			boundingbox[0]=minX;
			boundingbox[1]=minY;
			boundingbox[2]=maxX;
			boundingbox[3]=maxY;
			boundingbox[4]=maxX-minX;
			boundingbox[5]=maxY-minY;
			boundingbox[6]=((maxX-minX)/2d)+minX;
			boundingbox[7]=((maxY-minY)/2d)+minY;		

		}
		
		return boundingbox;
	}
	
	/**
	 * Uses points, curves, zoom and translation as they are now, with the closing state from
	 * isClosed().
	 */
	private void makeGeneralPath(){
		
		generalPath=FunctionsSceneNodePolygons.makeGeneralPath(points,curves,isClosed(),zoom,translation);		
	}
	
	
	/**
	 * Clears only the curve controller pick; the point selection is kept.
	 */
	public void clearDraggableSelections(){
		
		curveSelected=false;
		selectedCurve=-1;
		selectedCurvePoint=-1;
		
	}
	
	
	/**
	 * Draws the outline first (debug only, with the shared stroke and colour), then the fill over
	 * it in this node's own colour for non-POLYLINE types, then point handles, then curve control
	 * lines and circles on top.
	 */
	@Override
	public void draw(Graphics g){
		if(visible){
			
			Graphics2D g2d=(Graphics2D)g;
			
			if(debug){	
				g2d.setPaint(dstg.getColor());
				g2d.setStroke(dstg.getStroke());
				g2d.draw(generalPath);
			}
			
			if(((SceneNodePolygon)source).getPolygonType()!= SceneNodePolygonType.POLYLINE){
				g2d.setPaint(color);					
				g2d.fill(generalPath);
			}
			
			if(debug && (debugMode==DebugSceneNodeMode.SCULPT || debugMode==DebugSceneNodeMode.DRAW)){
				
				int startIdx=0;
				if(((SceneNodePolygon)source).getPolygonType()!= SceneNodePolygonType.POLYLINE){
					startIdx++;
				}
				
				// Handles use the screen mapping point*zoom + translation. Each isInIntArray hit
				// here rewrites lastNodeIndex.
				for(int k=startIdx;k<points.length;k++){
					
					int x = (int)(points[k][0] * zoom + translation[0]);
					int y = (int)(points[k][1] * zoom + translation[1]);
					boolean selection;
					
					if(pointSelected && isInIntArray(k)){						
						selection=true;
					}else{
						selection=false;
					}
					
					drawRectangleController(g2d,x,y,selection);

				}
			}

			if(curves!=null && curves.length>0 && debug && debugMode==DebugSceneNodeMode.SCULPT){

				
				for(int k=0;k<curves.length;k++){
					
					Curve tmpc=curves[k];

					// The control polyline runs from the curve's own point through its controllers
					// to the previous point, or to the last row for index 0, matching the segment
					// addCurve set up.
					int xstart = (int)(points[tmpc.getIndex()][0] * zoom + translation[0]);
					int ystart = (int)(points[tmpc.getIndex()][1] * zoom + translation[1]);
					int xend;
					int yend;
					if(tmpc.getIndex()==0){
						xend = (int)(points[points.length-1][0] * zoom + translation[0]);
						yend = (int)(points[points.length-1][1] * zoom + translation[1]);
					}else{
						xend = (int)(points[tmpc.getIndex()-1][0] * zoom + translation[0]);
						yend = (int)(points[tmpc.getIndex()-1][1] * zoom + translation[1]);
					}
					
					g2d.setPaint(Color.black);					
					
					if(tmpc.getType()==CurveType.CUBIC){						
						
						int x1=(int)(tmpc.getControls()[0] * zoom + translation[0]);
						int y1=(int)(tmpc.getControls()[1] * zoom + translation[1]);
						
						int x2=(int)(tmpc.getControls()[2] * zoom + translation[0]);
						int y2=(int)(tmpc.getControls()[3] * zoom + translation[1]);
						
						int xs[]={xstart, x1,x2,xend};
						int ys[]={ystart, y1,y2,yend};
												
						g2d.setStroke(dstg.curvesLinesStroke);						
						g2d.drawPolyline(xs, ys, xs.length);

						boolean selection;
						
						selection=false;						
						if(selectedCurve==k && selectedCurvePoint==0){
							selection=true;
						}
						// Circles are 10 by 10 pixels; the controller matching selectedCurve and
						// selectedCurvePoint is drawn as selected.
						drawCircleController(g2d,x1,y1,10,10,selection);
						
						selection=false;
						if(selectedCurve==k && selectedCurvePoint==1){
							selection=true;
						}
						drawCircleController(g2d,x2,y2,10,10,selection);

					}else if(tmpc.getType()==CurveType.QUAD){
						
						int x1=(int)(tmpc.getControls()[0] * zoom + translation[0]);
						int y1=(int)(tmpc.getControls()[1] * zoom + translation[1]);
						
						int xs[]={xstart, x1, xend};
						int ys[]={ystart, y1, yend};
						
						g2d.setStroke(dstg.curvesLinesStroke);
						
						g2d.drawPolyline(xs, ys, xs.length);
						
						boolean selection;
						
						selection=false;
						if(selectedCurve==k && selectedCurvePoint==0){
							selection=true;
						}						
						drawCircleController(g2d,x1,y1,10,10,selection);
					}
				}
			}
		}
	}
}

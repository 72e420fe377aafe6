/*
 * Paints the scene into a stack of same-size image layers and then copies them onto a Graphics in
 * a fixed order: background, node layers, optional debug layer, limiter layer. reload builds
 * layers sized to the view area and fills them, redraw clears and refills the existing layers, and
 * animate repaints only the layers holding animated packs, using the layer indexes recorded by the
 * last buffer pass. With n animated packs there are 2n+1 node layers, and the tree walk gives each
 * pack a layer of its own between static layers, which keeps the drawing order. Nodes are drawn
 * only when their bounds intersect the view area.
 */
package Editor.scene;

import Editor.tools.methods.FunctionsBufferedImage;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;

/**
 * Draws tree and SceneBackground from a scene with SceneViewArea into image layers.
 *
 * @see SceneManager
 * @see SceneNode
 * @see SceneViewArea
 *
 */
public class ScenePainter {

    private SceneManager smgr;

    /**
     * Drawn in index order, so a lower index lies underneath.
     */
    public SceneLayer[] layers;
    private boolean isDebugLayer;
    public SceneLayer debugLayer;
    public SceneLayer limitLayer;
    public SceneLayer backgroundLayer;
    public SceneViewArea area;
    public SceneNodeGroup root;
    /**
     * Only null-checked in createLayers; the number of layers comes from animatedPacks alone, so
     * setting only this array still gives one node layer.
     */
    public SceneNode[] animateds;
    public SceneNodePack[] animatedPacks;
    public boolean isAnimation;
    /**
     * For each pack, the index of the layer holding it, or -1 when the walk never matched it.
     */
    public int[] animatedsIdx;
    private SceneLimiter sceneLimiter;  
    private SceneBackground snbck;
    private DebugSceneManager dsmgr;
    private JComponent component;
    /**
     * The layer the tree walk is currently drawing into; it is shared across the recursive calls.
     */
    private int bufferIndex;
    /**
     * The pack whose nodes the walk expects next; packs are matched strictly in array order.
     */
    private int animIndex;

    /**
     * Background, limiter and debug manager are fetched once here and kept, so the painter keeps
     * drawing these same objects.
     */
    public ScenePainter(SceneManager smgr) {
        setRoot(smgr.getMainGroupNode());
        setViewArea(smgr.getViewArea());
        this.smgr = smgr;
        sceneLimiter = smgr.getSceneLimiter();
        dsmgr = smgr.getDebugSceneManager();
        snbck = smgr.getSceneBackground();
        isAnimation=false;
        isDebugLayer=false;
    }

    /**
     * Set the root SceneNodeGroup
     */
    public void setRoot(SceneNodeGroup root) {
        this.root = root;
    }

    
    /**
     * Set a SceneNode array for animate this array
     */
    public void setAnimated(SceneNode[] animateds) {
        this.animateds = animateds;
        isAnimation = true;
    }
    
    
    /**
     * Set an array of SceneNodePack
     */
    public void setAnimatedPacks(SceneNodePack[] animatedPacks) {
        // The layer count is fixed in createLayers, so after changing packs reload must run to
        // size layers and animatedsIdx for the new array.
        this.animatedPacks = animatedPacks;
        isAnimation = true;
    }

    
    /**
     * Clear animations
     */
    public void clearAnimated() {
        // Existing layers stay as they are until the next createLayers.
        animateds = null;
        animatedPacks = null;
        isAnimation = false;
    }
    
    
    /**
     * Set the SceneViewArea, used by ScenePainter to clip the tree in the buffer
     */
    public void setViewArea(SceneViewArea viewArea) {
        area = viewArea;
    }

    
    /**
     * Set the Component
     */
    public void setComponent(JComponent comp) {
        component = comp;
    }

    
    /**
     * Set if it's the debug layer
     */
    public void setIsDebugLayer(boolean bool){
        isDebugLayer=bool;
    }
    
    /**
     * Redraw all the tree, more slower
     */
    public void reload() {
        // Layers must exist before the draw steps, since each draw writes into one of them.
        createLayers(area.getWidth(), area.getHeight());
        drawBackground();
        buffer();
        drawDebugSceneManager();
        drawSceneLimiter();
    }

    /**
     * Draw only animateds layers
     */
    public void animate() {
        // Static node layers are left untouched, so only the background, the pack layers, the
        // debug layer and the limiter layer are repainted.
        drawBackground();
        redrawAnimatedLayersOnly();
        drawDebugSceneManager();
        drawSceneLimiter();
    }

    /**
     * Redraw all layers
     */
    public void redraw() {
        // The node layers are cleared first, so no old node image stays under the new drawing.
        for (int i = 0; i < layers.length; i++) {
            ((SceneLayerImage) layers[i]).clear();
        }
        drawBackground();
        buffer();
        drawDebugSceneManager();
        drawSceneLimiter();
    }

    // Create layers
    public void createLayers(int width, int height) {
        // Every layer is a SceneLayerImage; every later cast to SceneLayerImage depends on this.
        backgroundLayer = new SceneLayerImage(width, height);
        
        debugLayer = new SceneLayerImage(width, height);
        
        // Example: 3 packs give 7 layers, with static nodes in layers 0, 2, 4 and 6 and the packs
        // in layers 1, 3 and 5.
        int nLayer=1;
        int nAnimated=0;
        if(animateds!=null || animatedPacks!=null){
            int length=animatedPacks!=null ? animatedPacks.length : 0;
            if(length>0){
                nLayer=length*2 + 1;
                nAnimated=length;
            }
        }
        // With no packs this array is empty and a single layer takes every node.
        animatedsIdx =  new int[nAnimated];
        
        layers = new SceneLayer[nLayer];
        for(int i = 0; i<nLayer; i++){
            layers[i] = new SceneLayerImage(width, height);
        }
        
        // Created last and copied last in draw, so the limiter is painted over everything else.
        limitLayer = new SceneLayerImage(width, height);
    }

    /**
     * Reset the layer and pack indexes and call FillBuffer
     */
    public void buffer() {
        bufferIndex=0;
        animIndex=0;
        // A pack never matched keeps -1, and has no layer of its own to repaint.
        Arrays.fill(animatedsIdx, -1);
        FillBuffer();
    }

    
    public void FillBuffer() {     
        DrawSceneNodeGroupIntoBuffer( root);
    }
  
    
    public void DrawSceneNodeGroupIntoBuffer( SceneNodeGroup sngroup){  
        DrawSceneNodeArrayIntoBuffer(sngroup.getSceneNodes());
    }
    
    
    /**
     * Walks nodes in order. A node that is the same object (==) as the next expected node of the
     * current pack goes to that pack's layer, and every other node goes to the current static
     * layer. Unmatched groups are descended into so their children can still match. anim2Index is
     * local to each call, so a pack's nodes are tracked only within one array.
     */
    public void DrawSceneNodeArrayIntoBuffer(SceneNode[] snds){
        int anim2Index=0;
        boolean pack=false;
        if (snds.length > 0) {   
            for (int i = 0; i < snds.length; i++) {
               if (animatedPacks != null && animatedPacks.length>0){
                  // Once every pack is matched or the layers run out, the remaining nodes fall
                  // through to static drawing in the current layer.
                  if(bufferIndex<layers.length && animIndex<animatedPacks.length){     
                    if(snds[i]==animatedPacks[animIndex].getSceneNodes()[anim2Index]){
                      // Entering a pack moves to the next layer, so static nodes drawn before it
                      // stay underneath.
                      if(anim2Index==0 && pack==false){pack=true; bufferIndex++;}
                      // A matched group is drawn whole into the pack layer, and its children are
                      // not searched for further pack nodes.
                      if(snds[i].getType()==SNTYPE.GROUP) DrawIntoSpecificLayer((SceneNodeGroup)snds[i], layers[bufferIndex]);
                      else DrawIntoSpecificLayer(snds[i], layers[bufferIndex]);                   
                      layers[bufferIndex].setAnimated(true);   
                      animatedsIdx[animIndex]=bufferIndex;     
                      // Example: for the tree [X, A, B, Y] and the pack [A, B], X goes to layer 0,
                      // A and B go to layer 1, and Y goes to layer 2 after the step past the pack.
                      if(anim2Index==animatedPacks[animIndex].getSceneNodes().length-1){pack=false; anim2Index=0; bufferIndex++; animIndex++;}                    
                      else{pack=true; anim2Index++;}                      
                    }
                    else{ 
                       pack=false;
                       // The nested call shares bufferIndex and animIndex, so matching carries on
                       // across the subtree.
                       if(snds[i].getType() == SNTYPE.GROUP) DrawSceneNodeGroupIntoBuffer((SceneNodeGroup)snds[i]);
                       else DrawIntoSpecificLayer(snds[i],layers[bufferIndex]);  
                    } 
                   } 
                    
                   else{  
                      pack=false;
                      if(snds[i].getType()==SNTYPE.GROUP) DrawSceneNodeGroupIntoBuffer((SceneNodeGroup)snds[i]);
                      else DrawIntoSpecificLayer(snds[i],layers[bufferIndex]);
                   }
                } 
                else{ 
                    pack=false;
                    if(snds[i].getType()==SNTYPE.GROUP) DrawSceneNodeGroupIntoBuffer((SceneNodeGroup)snds[i]);
                    else DrawIntoSpecificLayer(snds[i],layers[bufferIndex]);  
                }
            }
        }
        
    }
    
    
    /**
     * Draw a full SceneNodeGroup into a specific buffer
     */
    public void DrawIntoSpecificLayer(SceneNodeGroup sngroup,SceneLayer buffer) {
        DrawIntoSpecificLayer(sngroup.getSceneNodes(),buffer);
    }

    
    /**
     * Draw an array of SceneNode into a specific buffer
     */
    public void DrawIntoSpecificLayer(SceneNode[] snds, SceneLayer buffer) {
        if (snds.length > 0) {
            for (int i = 0; i < snds.length; i++) {             
                if (snds[i].getType() == SNTYPE.GROUP) {
                    DrawIntoSpecificLayer((SceneNodeGroup)snds[i], buffer);
                } else {        
                    DrawIntoSpecificLayer(snds[i], buffer);
                }
            }
        }
    }
    
    
    /**
     * Draw a SceneNode into a specific buffer
     */
    public void DrawIntoSpecificLayer(SceneNode sn,SceneLayer buffer) {     
        // The cast works because createLayers makes only SceneLayerImage layers.
        SceneLayerImage lImg = (SceneLayerImage)buffer;
        // Culling compares the node's screen-unit bounds with the view rectangle; a node wholly
        // outside it is skipped.
        if (area.intersects(sn.getBounds()) == true) {                   
            sn.draw(lImg.getGraphics2D());
        }
    }

 
    /**
     * Draw the SceneBackground into the buffer
     */
    public void drawBackground() {     
        // clear swaps in a fresh image, so nothing from the previous frame's background remains.
        SceneLayerImage sli = (SceneLayerImage)backgroundLayer;     
        sli.clear();         
        snbck.draw(sli.getGraphics2D());
    }
 

    /**
     * Draw the DebugSceneManager into the debug layer
     */
    public void drawDebugSceneManager() {    
        SceneLayerImage sli = (SceneLayerImage)debugLayer;
        sli.clear();          
        dsmgr.Draw(sli.getGraphics2D());
    }
    
    
    public void drawSceneLimiter() {
        SceneLayerImage sli = (SceneLayerImage)limitLayer;
        sli.clear();         
        sceneLimiter.draw(sli.getGraphics2D());        
    }
    
    
    /**
     * Goes through Draw, which descends into groups and culls each polygon against the view area.
     */
    public void drawPackToLayer(SceneNodePack pack, SceneLayerImage sli){
        for(int j = 0; j<pack.getSceneNodes().length; j++){       
            Draw(sli.getGraphics2D(),pack.getSceneNodes()[j]);
        }
    }
    
    
    /**
     * Draw the layer of animateds
     */
    public void redrawAnimatedLayersOnly() {
        if(animatedPacks!=null){
            for (int i = 0; i < animatedPacks.length; i++) {              
                // Relies on animatedsIdx from the last buffer pass; a pack that was never matched
                // stays drawn in the static layers.
                if (animatedsIdx[i] < 0) continue;
                SceneLayerImage sli = (SceneLayerImage)layers[animatedsIdx[i]];
                // Repaints the pack's nodes in their current state onto a fresh image.
                sli.clear();    
                drawPackToLayer(animatedPacks[i], sli);
            }
        }
    }


    /**
     * Draw scene on a graphics.
     * Must to be call after buffering
     */
    public void draw(Graphics g) {
        
        // Null checks let this run before the first reload without throwing; the debug layer shows
        // only when isDebugLayer is set.
        if (backgroundLayer != null) draw(g, backgroundLayer);
        if (layers != null) {
            for(int i=0; i<layers.length; i++){
                draw(g,layers[i]);
            }
        }

        if (debugLayer != null && isDebugLayer==true) draw(g,debugLayer);

        if (limitLayer != null) draw(g,limitLayer);

    }
    
    
    public void draw(Graphics g, SceneLayer layer){
           
        SceneLayerImage sli = (SceneLayerImage)layer;
        // Copies the image unscaled at the origin, with no image observer.
        g.drawImage(sli.getBufferedImage(), 0, 0, null);  
    }
    
    
    /*
     * Draw a SceneNodeGroup into g2d
     */
    public void Draw(Graphics2D g2d, SceneNodeGroup sngroup) {
        Draw(g2d, sngroup.getSceneNodes());
    }
    

    /*
     * Draw an array of SceneNode
     */
    public void Draw(Graphics2D g2d, SceneNode[] snds) {
        if (snds.length > 0) {
            for (int i = 0; i < snds.length; i++) {
                Draw(g2d,snds[i]);
            }
        }
    }
    
    
    /*
     * Draw a SceneNode in a buffer
     */
    public void Draw(Graphics2D g2d, SceneNode snd) {
            
        // Any non-group node is cast to SceneNodePolygon, so another node type would throw
        // ClassCastException.
        if (snd.getType() == SNTYPE.GROUP) {
            Draw(g2d,(SceneNodeGroup)snd);
        } else {
            SceneNodePolygon snp = (SceneNodePolygon)snd;
            if (area.intersects(snp.getBounds()) == true) {
                snp.draw(g2d);
            }
        }
    }

    /**
     * Base type of a layer, holding its size and an animated flag; ScenePainter creates only
     * SceneLayerImage instances.
     */
    public class SceneLayer {
        protected int x;
        protected int y;
        protected int width;
        protected int height;
        protected boolean anim;
        
        protected void setAnimated(boolean bool){
            anim=bool;
        }
        
        protected boolean isAnim(){
            return anim;
        }
    }
    
    public class SceneLayerDirect extends SceneLayer{
        
        private SceneNode sceneNode;
        
        public SceneLayerDirect(){
            super();
        }
    }
    
    /**
     * Owns an image and the Graphics2D that draws into it.
     */
    public class SceneLayerImage extends SceneLayer {
       
        private BufferedImage view;
        private Graphics2D g2d;

        public SceneLayerImage(int width, int height) {        
            super();
            this.width = width;
            this.height = height;
            // The image must exist before the graphics are made from it, and the hints need the
            // graphics object.
            createImage();
            createGraphics2D();
            setRenderingHints();
            anim=false;
        }

        private void createImage() {
            view = FunctionsBufferedImage.createImage(width,height);
        }

        public Graphics2D createGraphics2D() {
            g2d = view.createGraphics();
            setRenderingHints();
            return g2d;
        }

        public void setRenderingHints() {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Antialiasing is turned on, while general rendering favours speed over quality.
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        }

        public BufferedImage getBufferedImage() {
            return view;
        }

        public Graphics2D getGraphics2D() {
            return g2d;
        }

        /**
         * Replaces the image instead of erasing its pixels, so a Graphics2D fetched before this
         * call still draws on the old image; fetch it again after clearing.
         */
        public void clear() {
            createImage();
            createGraphics2D();
            setRenderingHints();
        }
    }

}

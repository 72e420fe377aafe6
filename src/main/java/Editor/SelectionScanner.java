/*
 * Classifies a selection of scene nodes and turns it into an ordered, packed result. scan resets
 * the shared report and output, then runs one of three analysis/process pairs chosen by selection
 * size: empty, single or multiple. Each analysis step fills AnalysisReport with parent sharing,
 * the group/node split, the index range, whether the selection can move up or down, and its
 * ordering. Each process step reads that report to build Output: the final node array, each node's
 * index in its parent, a common ancestor from scanCommonParent, and SceneNodePack entries. For
 * multiple selections with differing parents, nodes under a selected group are dropped, and
 * IndicesOrderer reorders the rest before packing.
 */
package Editor;

import Editor.scene.SNTYPE;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePack;
import Editor.tools.methods.FunctionsIndicesArray;
import Editor.tools.methods.FunctionsSceneNodeArray;
import Editor.tools.objects.IndicesArray;

public class SelectionScanner{
   
    /**
     * Holds the caller's array as passed, not a copy; the empty and single paths publish this same
     * array as output.sceneNodeSelection.
     */
    public SceneNode[] sceneNodesInput;
    /**
     * Report and output are each created once and reused by every scan, which overwrites their
     * fields, so a caller keeping a reference sees the latest scan's results.
     */
    public AnalysisReport report;
    public Output output = new Output();   
    /**
     * Reused across scans; start replaces its ordered arrays on each multiple selection.
     */
    private IndicesOrderer indicesOrderer;
    
    public SelectionScanner(){
        this.report = new AnalysisReport();
        this.indicesOrderer = new IndicesOrderer();
    } 
    
    /**
     * Exactly one branch runs: length 0 goes to the empty pair, 1 to the single pair, anything
     * larger to the multiple pair. The resets must come first because MultiAnalysis accumulates
     * into nGroups, nNodes and haveSameParents.
     */
    public void scan(SceneNode[] sceneNodeArray){
        System.out.println("/////////////////////////////////////////////////");
        System.out.println("SELECTIONSCANNER/////////////////////////////////");
        this.sceneNodesInput = sceneNodeArray;
        this.initAnalysisReport();
        this.initOutput();
        // Controllo se l'input e di lunghezza vuota
        if(sceneNodesInput.length == 0){
            // Size = 0
            this.noneAnalysis();
            this.noneProcess();
        }      
        // Controllo la dimensione dell'input
        if(sceneNodesInput.length > 1){
            // Multi selection
            this.MultiAnalysis();
            this.multiProcess();
        }else if(sceneNodesInput.length == 1){
            // Single Selection
            this.singleAnalysis();
            this.singleProcess();
        }
    }
    
    /**
     * minIndex starts at 10000 and maxIndex at 0 as placeholders that the analyses overwrite with
     * real positions; groups and nodes start as null.
     */
    private void initAnalysisReport(){
        this.report.isEmpty = true;
        this.report.isMultiple = false;
        this.report.haveSameParents = true;
        this.report.nGroups = 0;
        this.report.nNodes = 0;
        this.report.isOrdered = false;
        this.report.isPositiveOrdered = false;
        this.report.isNegativeOrdered = false;
        this.report.isDownable = true;
        this.report.isUpable = true;
        this.report.groupsOnly = false;
        this.report.nodesOnly = false;
        this.report.minIndex = 10000;
        this.report.maxIndex = 0;
        this.report.groups = null;
        this.report.nodes = null;
    }
    
    /**
     * Clearing indices here means an empty scan leaves output.indices null instead of the previous
     * selection's values.
     */
    private void initOutput(){
        this.output.indices = null;
        this.output.commonParent = null;
    }    
    
    /**
     * An empty selection gets empty group and node arrays rather than null, cannot move either
     * way, and reports a 0..0 index range.
     */
    private void noneAnalysis(){
        this.report.isEmpty = true;
        this.report.isMultiple = false;
        this.report.haveSameParents = true;
        this.report.groups = new SceneNode[0];
        this.report.nGroups = 0;
        this.report.groupsOnly = false;
        this.report.nodes = new SceneNode[0];
        this.report.nNodes = 0;
        this.report.nodesOnly = false;
        this.report.isDownable = false;
        this.report.isUpable = false;
        this.report.minIndex = 0;
        this.report.maxIndex = 0;
    }
    
    /**
     * No common parent and no packs; indices stays null from initOutput because FinalAnalysis is
     * not run for an empty selection.
     */
    private void noneProcess(){
        SceneNode[] outputSelection = this.sceneNodesInput;
        this.output.isEmpty = report.isEmpty;
        this.output.commonParent = null;
        this.output.sceneNodeSelection = outputSelection;
        this.output.packedSelection = new SceneNodePack[0];
    }
    
    /**
     * Precondition: the node's parent is not null, since its name is printed, and is a
     * SceneNodeGroup, since it is cast to one.
     */
    private void singleAnalysis(){
        // Prendo il singolo oggetto
        SceneNode sn = this.sceneNodesInput[0];
        // Prendo il parent
        SceneNode parent = sn.getParent();
        // IsEmpty
        this.report.isEmpty = false;
        // IsMultiple
        this.report.isMultiple = false;
        // Same parent
        this.report.haveSameParents = true;
        // Only one of groups and nodes is filled; the other stays null from initAnalysisReport
        // rather than becoming an empty array.
        if(sn.getType() == SNTYPE.GROUP){
            // GroupOnly
            this.report.groups = new SceneNode[1];
            this.report.groups[0] = sn;
            this.report.nGroups = 1;
            this.report.groupsOnly = true;
        }else{
            // NodesOnly
            this.report.nodes = new SceneNode[1];
            this.report.nodes[0] = sn;
            this.report.nNodes = 1;
            this.report.nodesOnly = true;
        }
        System.out.println("Parent["+parent.getName()+"]");
        System.out.println("Node["+sn.getName()+"]");
        // idx is the node's position among its parent's children; position 0 blocks moving down
        // and the last position blocks moving up. An only child hits both, e.g. idx 0 with
        // childCount 1 clears both flags.
        int idx = FunctionsSceneNodeArray.getIndexOf((SceneNodeGroup)parent, sn);
        if(idx == 0){
            // Can't be downabled
            this.report.isDownable = false;
        }
        if(idx == ((SceneNodeGroup)parent).getChildCount()-1){
            // Can't be upabled
            this.report.isUpable = false;
        }
        // MinIndex
        this.report.minIndex = idx;
        // MaxIndex
        this.report.maxIndex = idx;
    }
    
    /**
     * Single selections skip IndicesOrderer: the one node is packed on its own, and FinalAnalysis
     * fills output.indices with its single position.
     */
    private void singleProcess(){
        SceneNode[] outputSelection = this.sceneNodesInput;
        this.output.isEmpty = report.isEmpty;
        // With one node, every entry of its path passes isCommonParent, so the result is the last
        // entry of that path, or null if the path is empty.
        this.output.commonParent = this.scanCommonParent(outputSelection);
        this.FinalAnalysis(outputSelection);
        this.output.sceneNodeSelection = outputSelection;
        this.output.packedSelection = new SceneNodePack[1];
        this.output.packedSelection[0] = new SceneNodePack(this.output.sceneNodeSelection[0]);
    }
    
    /**
     * Counts are only meaningful after initAnalysisReport, because nGroups, nNodes and
     * haveSameParents are accumulated here, not reset. Every parent must be a SceneNodeGroup
     * because of the casts.
     */
    public void MultiAnalysis(){
        SceneNode firstSceneNode = this.sceneNodesInput[0];
        // Prendo il parent
        SceneNode firstParent = firstSceneNode.getParent();
        boolean positiveOrder = true;
        boolean negativeOrder = true;
        int idx = 0;
        SceneNode[] tmpGroups = new SceneNode[this.sceneNodesInput.length];
        SceneNode[] tmpSceneNodes = new SceneNode[this.sceneNodesInput.length];
        // Sliding window of previous and current index, shifted left before each new index is
        // stored.
        int[] idxsForOrder = {0,0};
        // Controllo la "parentela"
        for(int i=0; i<this.sceneNodesInput.length; i++){
            // Prendo l'elemento
            SceneNode sn = this.sceneNodesInput[i];
            // Prendo il parent
            SceneNode parent = sn.getParent();
            // SameParents
            if(this.report.haveSameParents){
                // Parents are compared by reference with the first node's parent; after one
                // mismatch the check is skipped for the remaining nodes.
                if(parent != firstParent){
                    this.report.haveSameParents = false;
                }       
            }
            // Recupero l'indice
            idx = FunctionsSceneNodeArray.getIndexOf((SceneNodeGroup)parent, sn);
            // Any selected node at either end of its parent blocks the whole selection from moving
            // in that direction.
            if(idx == 0){
                // Can't be downabled
                this.report.isDownable = false;
            }
            if(idx == ((SceneNodeGroup)parent).getChildCount()-1){
                // Can't be upabled
                this.report.isUpable = false;
            }
            // Check is Ordered
            idxsForOrder[0] = idxsForOrder[1];
            idxsForOrder[1] = idx;
            // Consecutive check: indices 2,3,4 keep positiveOrder, 4,3,2 keep negativeOrder, 2,4
            // clears both. The first element only seeds min and max, and min and max compare raw
            // positions even when parents differ.
            if(i > 0){
                // Positive
                if(idxsForOrder[1] != idxsForOrder[0]+1){
                    positiveOrder = false;
                }
                // Negative
                if(idxsForOrder[1] != idxsForOrder[0]-1){
                    negativeOrder = false;
                }
                // min
                if(idxsForOrder[1] < this.report.minIndex){
                    this.report.minIndex = idxsForOrder[1];
                }
                // max
                if(idxsForOrder[1] > this.report.maxIndex){
                    this.report.maxIndex = idxsForOrder[1];
                }
            }else{
                // min
                this.report.minIndex = idxsForOrder[1];
                // max
                this.report.maxIndex = idxsForOrder[1];
            }
            // Groups and other nodes go to separate scratch arrays sized for the worst case; the
            // counters double as write positions.
            if(sn.getType() == SNTYPE.GROUP){
                tmpGroups[this.report.nGroups] = sn;
                this.report.nGroups++;
            }else{
                tmpSceneNodes[this.report.nNodes] = sn;
                this.report.nNodes++;
            }
        }
        // IsEmpty
        this.report.isEmpty = false;
        // IsMultiple
        this.report.isMultiple = true;
        
        // Detect same parent and nodes/groups only
        if(!this.report.haveSameParents){
            // Can't be Upabled or Downabled
            this.report.isDownable = false;
            // A selection spread over different parents cannot be shifted as one block, whatever
            // the per-node positions allowed.
            this.report.isUpable = false;
        }
        // NodesOnly
        if(this.report.nGroups == 0 && this.report.nNodes > 0){
            // A mixed selection leaves both nodesOnly and groupsOnly false.
            this.report.nodesOnly = true;
        }else if(this.report.nNodes == 0 && this.report.nGroups > 0){
            this.report.groupsOnly = true;
        } 
            
        // Check IsOrdered
        // Positive/Negative/Ordered
        if(positiveOrder){
            // With two or more nodes the two orders exclude each other; if neither holds,
            // isOrdered and both direction flags keep their reset value false.
            this.report.isOrdered = true;
            this.report.isPositiveOrdered = true;
            this.report.isNegativeOrdered = false;
        }else if(negativeOrder){
            this.report.isOrdered = true;
            this.report.isPositiveOrdered = false;
            this.report.isNegativeOrdered = true;
        }
        // Optimize array
        SceneNode[] tmp = new SceneNode[this.report.nGroups];
        // Copy
        System.arraycopy(tmpGroups, 0, tmp, 0, this.report.nGroups);
        // The trimmed copies have exactly nGroups and nNodes entries, so either can be an empty
        // array here, unlike in the single case.
        this.report.groups = tmp;
        // Optimize 
        SceneNode[] tmp2 = new SceneNode[this.report.nNodes];
        // Copy
        System.arraycopy(tmpSceneNodes, 0, tmp2, 0, this.report.nNodes);
        this.report.nodes = tmp2;
    }
    
    /**
     * Order matters: removal runs first so IndicesOrderer only sees surviving nodes; FinalAnalysis
     * and scanCommonParent then use the reordered array so output.indices lines up with
     * sceneNodeSelection; pack gets nodes and index paths in the same order.
     */
    private void multiProcess(){
        // When parents differ, report.groups holds the selected groups and any node lying under
        // another of them is dropped; with shared parents the input array is used as is.
        SceneNode[] outputSelection;
        // Check if selection have duplicate
        if(!this.report.haveSameParents){
            // NO! I have to remove the unwanted ones!
            outputSelection = this.removeUnwantedDuplicatesChildren(report.groups, sceneNodesInput);
        }else{
            // Oh ok! Don't have to remove them!
            outputSelection = sceneNodesInput; 
        }
        // Start IndicesOrderer with selection
        this.indicesOrderer.start(outputSelection);
        // I get the ordered selection
        outputSelection = this.indicesOrderer.getOrderedSceneNodes();
        // FinalAnalysis
        this.FinalAnalysis(outputSelection);
        // Scan for common parent
        this.output.commonParent = this.scanCommonParent(outputSelection);
        // Set output.sceneNodeSelection
        this.output.sceneNodeSelection = outputSelection;
        System.out.println("SELECTION///////////////: ");
        System.out.println("nPack = "+this.output.sceneNodeSelection.length);
        System.out.println(this.output.nodesToString());
        System.out.println("PACK///////////////: ");
        // Pack the output selection with orderedIndices
        this.output.packedSelection = FunctionsSceneNodeArray.pack(outputSelection, indicesOrderer.getOrderedIndicesArray()); 
        System.out.println("nPack = "+this.output.packedSelection.length);
        System.out.println(this.output.packsToString());
    }

    /**
     * Fills output.indices so entry i is the position of sceneNodes[i] within its own parent;
     * needs a non-empty array whose parents are SceneNodeGroup instances.
     */
    private void FinalAnalysis(SceneNode[] sceneNodes){
        SceneNode firstSceneNode = sceneNodes[0];
        // Prendo il parent
        SceneNode firstParent = firstSceneNode.getParent();
        boolean sameParent = true;
        this.output.indices = new int[sceneNodes.length];
        // Controllo la "parentela"
        for(int i=0; i<sceneNodes.length; i++){
            // Prendo l'elemento
            SceneNode sn = sceneNodes[i];
            // Prendo il parent
            SceneNode parent = sn.getParent();
            // SameParents
            if(parent != firstParent){
                sameParent = false;
            }       
            // Recupero l'indice
            int idx = FunctionsSceneNodeArray.getIndexOf((SceneNodeGroup)parent, sn);
            // Save the index
            output.indices[i] = idx;
        }
    }
    
    // =========================================================================
    // Ausiliari
    
    /**
     * Scan for common parent, return null if there is no.
     */
    private SceneNode scanCommonParent(SceneNode[] sceneNodes){
        // Prendo il piu alto nel grafo che nella selezione
        SceneNode first = sceneNodes[getMinimumLeveledSceneNodeIndex(sceneNodes)];
        // Takes the shallowest selected node and tests each entry of its path; the last entry
        // found on every selected node's path wins, so the result depends on the order getPath
        // returns.
        SceneNode[] path = first.getPath();
        SceneNode common = null;
        for(int i=0; i<path.length; i++){
            if(isCommonParent(path[i], sceneNodes)){
                common = path[i];
            } 
        }
        return common;        
    }
    
    /**
     * True only if node appears, by reference, on the path of every element; an empty array gives
     * true.
     */
    private boolean isCommonParent(SceneNode node, SceneNode[] array){
        for(int i=0; i<array.length; i++){
            if(!this.isSrcCommonParentOfTgt(node, array[i])){
                return false;
            }
        }
        return true;
    }
    
    private boolean isSrcCommonParentOfTgt(SceneNode source, SceneNode target){
        SceneNode[] path = target.getPath();
        for(int i=0; i<path.length; i++){
            if(path[i] == source){
                return true;
            }
        }
        return false;
    }
    
    private SceneNode getMinimumLeveledSceneNode(SceneNode[] sceneNodes){
        return sceneNodes[getMinimumLeveledSceneNodeIndex(sceneNodes)];
    }
    
    /**
     * Strict less-than keeps the earliest node on ties; if every level is 10000 or more, none is
     * picked and index 0 is returned.
     */
    private int getMinimumLeveledSceneNodeIndex(SceneNode[] sceneNodes){
        int minLevel = 10000;
        int index = 0;
        for(int i=0; i<sceneNodes.length; i++){
            SceneNode sn = sceneNodes[i];
            if(sn.getLevel() < minLevel){
                minLevel = sn.getLevel();
                index = i;
            }
        }        
        return index;
    }
    
    /**
     * Return true if end directly follows start.
     */
    private boolean isAfter(IndicesArray start, IndicesArray end){
        if( FunctionsIndicesArray.isEqualToPlusOne(start.indices, end.indices)){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Returns a new array of just the nodes with no ancestor in groups.
     */
    private SceneNode[] removeUnwantedDuplicatesChildren(SceneNode[] groups, SceneNode[] nodes){
        // Survivors keep their input order; they are collected in an oversized buffer and trimmed
        // to idx entries.
        int idx = 0;
        SceneNode[] newSelection = new SceneNode[nodes.length];
        for(int i=0; i<nodes.length; i++){
            if(!this.isParentOf(groups, nodes[i])){
                // Not a children
                newSelection[idx] = nodes[i];
                idx++;
            }
        }
        SceneNode[] output = new SceneNode[idx];
        // Copy
        System.arraycopy(newSelection, 0, output, 0, idx);
        return output;
    }
    
    private boolean isParentOf(SceneNode[] possibleParents, SceneNode possibleChild){
        // Scan the other groups for an ancestor of the child
        for(int j=0; j<possibleParents.length; j++){
            // A group is skipped when tested against itself, so a selected group is not removed
            // for being its own ancestor.
            if(possibleParents[j] != possibleChild){
                if(this.isParentOf(possibleParents[j], possibleChild)){
                    return true;
                }
            }
        }
        return false;
    }
    
    private boolean isParentOf(SceneNode possibleParent, SceneNode possibleChild){
        // Climbs from the child's parent one level per step, comparing by reference, for at most
        // path.length+1 comparisons; when the current ancestor's getPath() is null it stops
        // climbing and repeats the same comparison.
        SceneNode[] path = possibleChild.getPath();
        SceneNode tmpParent = possibleChild.getParent();                                
        // Controllo fino alla radice fuori da quella corrente
        for(int i=0; i<path.length+1; i++){
            if(possibleParent == tmpParent){
                return true;
            }else{
                if(tmpParent.getPath() != null){
                    tmpParent = tmpParent.getParent();
                }
            }
        }
        return false;
    }
    
    /**
     * Written by the analysis steps and read by the process steps; minIndex and maxIndex are
     * positions within a parent's children, not within the selection.
     */
    public class AnalysisReport{
        /// Selctions
        public SceneNode[] sceneNodeSelection;
        
        /// Booleans
        public boolean isEmpty;
        public boolean isMultiple;
        public boolean isSingleOrdered;
        public boolean haveSameParents;
        public boolean isOrdered;
        public boolean isPositiveOrdered;
        public boolean isNegativeOrdered;
        public boolean isDownable;
        public boolean isUpable;
        public boolean groupsOnly;
        public boolean nodesOnly;
        
        /// Ints
        public int minIndex;
        public int maxIndex;
        public int nGroups;
        public SceneNode[] groups;
        public int nNodes;
        public SceneNode[] nodes;
    }
    
    /**
     * Result of the latest scan; once FinalAnalysis has run, indices and sceneNodeSelection are
     * parallel arrays.
     */
    public class Output{
        /// Selections
        public SceneNode[] sceneNodeSelection;
        public int[] indices;
        public SceneNodePack[] packedSelection;
        
        /// Bool
        public boolean isEmpty;
        
        /// SceneNode
        public SceneNode commonParent;
        
        /**
         * Joins each node's toString with commas and appends the closing parenthesis after the
         * last one.
         */
        public String nodesToString(){
            String out = "(nodsel:";
            for(int i=0; i<this.sceneNodeSelection.length; i++){
                out += this.sceneNodeSelection[i].toString();
                if(i < this.sceneNodeSelection.length-1){
                    out+=", ";
                }else{
                    out+=")";
                }
            }
            return out;
        }
        
        public String packsToString(){
            String out = "(pcksel:";
            for(int i=0; i<this.packedSelection.length; i++){
                out += this.packedSelection[i].toString();
                if(i < this.packedSelection.length-1){
                    out+=", ";
                }else{
                    out+=")";
                }
            }
            return out;
        }
    }
    
    /**
     * Organizza tutti gli indici di un'array di SceneNode.
     * NON ORGANIZZA LA SCENENODES ARRAY IN INPUT
     */
    public class IndicesOrderer{   
        /// Output
        private SceneNode[] orderedSceneNodes; 
        /**
         * Parallel to orderedSceneNodes, entry i being the index path of node i; both stay null
         * until start runs.
         */
        private IndicesArray[] orderedIPaths;
        
        public IndicesOrderer(){}  
        
        /**
         * Builds an index path per node whose length is its level, then picks nodes one at a time
         * via findNextIndicesArray, feeding each pick back as the reference for the next search.
         * New arrays are stored and the input array is left as it was. A level of 0 leaves no slot
         * for the node's own position, so every node needs level 1 or more.
         */
        public void start(SceneNode[] sceneNodes){
            int[] levels = new int[sceneNodes.length];
            int maxLevel = 0;
            IndicesArray[] iPath = new IndicesArray[sceneNodes.length];            
            for(int i=0; i<sceneNodes.length; i++){
                SceneNode sn = sceneNodes[i];
                levels[i] = sn.getLevel();
                if(levels[i] > maxLevel) maxLevel = levels[i];
                System.out.println("Level: "+sn.getLevel());
                int[] indices = new int[levels[i]];
                // Recupero gli indici 
                for(int j=0; j<indices.length; j++){
                    // Slot j-1 receives the position of getParent(j) within its own parent; j = 0
                    // writes nothing, so this loop fills every slot except the last.
                    SceneNode current = sn.getParent(j);
                    if(j-1 >= 0){
                        indices[j-1] = FunctionsSceneNodeArray.getIndexOf(((SceneNodeGroup)current.getParent()).getSceneNodes(), current);
                    }
                }     
                // The last slot is the node's own position in its parent; e.g. level 2 gives the
                // position of getParent(1), then the node's position.
                indices[indices.length-1] = FunctionsSceneNodeArray.getIndexOf(((SceneNodeGroup)sn.getParent()).getSceneNodes(), sn);
                iPath[i] = new IndicesArray(indices);
            }
            // Now order SceneNodes
            SceneNode[] newSelection = new SceneNode[sceneNodes.length];
            IndicesArray[] newIPath = new IndicesArray[sceneNodes.length];
            // Provide added simulated start, find next after starts at minLevel indices [0]
            IndicesArray start = new IndicesArray(maxLevel);
            int index = 0;
            // FInd the after
            for(int i=0; i<newSelection.length; i++){
                // Recupero l'indice in relazione allo start
                index = FunctionsIndicesArray.findNextIndicesArray(iPath,start,i);
                // I save the container
                newSelection[i] = sceneNodes[index];
                // Using the same index for both arrays keeps ordered nodes and their index paths
                // aligned.
                newIPath[i] = iPath[index];
                // I start from last to find the next
                start = iPath[index];
            } 
            this.orderedSceneNodes = newSelection;
            this.orderedIPaths = newIPath;
        }  
        
        public SceneNode[] getOrderedSceneNodes(){
            return this.orderedSceneNodes;
        }  
        
        public IndicesArray[] getOrderedIndicesArray(){
            return this.orderedIPaths;
        }  
    } 
    
}

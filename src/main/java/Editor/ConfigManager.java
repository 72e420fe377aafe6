/*
 * Loads and saves the editor's settings in config.xml, and only the language option is used. The
 * constructor checks for the file once: if it is present, every option element is parsed and the
 * value named language is kept; otherwise the language defaults to en. Lookups map the stored code
 * to en or fr and fall back to en. save rebuilds the whole file from a language index into
 * getPossibleLanguages.
 */
package Editor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigManager{
	
	/**
	 * Relative path, so it is resolved against the working directory.
	 */
	private final String filename = "config.xml";
	private final String idLanguage = "language";
	
	private String language;
	
	public Map<String,String> config = new HashMap<String,String>();
	
	/**
	 * Whether config.xml was there at start.
	 */
	private boolean configFileExist;
	
	
	
	public ConfigManager(){
		
		// Checked only here; fileExist keeps reporting this starting value even after save writes
		// the file.
		configFileExist = checkFileExistence();
		if(configFileExist){
			openXMLConfig();
		}else{
			setDefaultConfig();
		}
		
		
	}
	
	
	private boolean checkFileExistence()
	{
		File file = new File(filename);
		
		// A directory named config.xml counts as missing.
		if(file.exists() && !file.isDirectory()) { 
			return true;
		}else{
			return false;
		}
	}

	
	
	public boolean fileExist(){
		return configFileExist;
	}

	
	
	public String getOptionString(String req)
	{
		// Only the language key is known and other keys get the marker _NULL_. The value returned
		// is the raw stored one, unchecked, and it is null if the file had no language option.
		if(req.equals(idLanguage)) return language;
		else return "_NULL_";
	}

	
	public String getLanguage(){
		// Unknown or missing codes fall back to en, so callers get only en or fr.
		if("fr".equals(this.language)){
			return language;
		}else if("en".equals(this.language)){
			return language;
		}else{
			return "en";
		}
	}
	
	public String[][] getPossibleLanguages(){
		
		// Row 0 holds codes and row 1 display names, and the column is the language index:
		// lg[0][1] is fr, matching getLanguageIndex.
		String[][] lg = new String[2][2];
		lg[0][0] = "en";
		lg[1][0] = "English";
		lg[0][1] = "fr";
		lg[1][1] = "Français";

		return lg;
	}
	
	public int getLanguageIndex(){
		// Column of the stored code in getPossibleLanguages, with 0 for anything unknown.
		if("fr".equals(this.language)){
			return 1;
		}else if("en".equals(this.language)){
			return 0;
		}else{
			return 0;
		}
	}
	
	
	
	/**
	 * Rewrites the whole file with one language option; optLanguage outside 0..1 throws before any
	 * write. Returns false when the file could not be written.
	 */
	public boolean save(int optLanguage){
		
		String[][] lg = getPossibleLanguages();
		
		String nwlg = lg[0][optLanguage];
		
		
		File file = new File(filename);
		
		
		try{
			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			Element rootElement = doc.createElement("config");
			doc.appendChild(rootElement);

			Element option = doc.createElement("option");
			rootElement.appendChild(option);


			Attr attr = doc.createAttribute("name");		
			attr.setValue(idLanguage);
			option.setAttributeNode(attr);

			Attr attr2 = doc.createAttribute("value");		
			attr2.setValue(nwlg);
			option.setAttributeNode(attr2);

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(doc);
			// Writing to the File replaces its old content with this single option.
			StreamResult result = new StreamResult(file);

			// Output to console for testing
			transformer.transform(source, result);
			StreamResult consoleResult = new StreamResult(System.out);
			transformer.transform(source, consoleResult);
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}	
	
	}

	
	private void setDefaultConfig(){
		language = "en";
	}
	
	
	
	
	
	private void openXMLConfig(){
		File file = new File(filename);
		try{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Documents with a DOCTYPE are rejected with an exception, and entity references are
			// not expanded.
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(file);
			doc.getDocumentElement().normalize();
		
			NodeList nList = doc.getElementsByTagName("option");

			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
		
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) nNode;
					String name = eElement.getAttribute("name");
					String value = eElement.getAttribute("value");
					// If several options are named language, the last one read wins.
					if(name.equals(idLanguage)) language = value;
						
				}
			}	 
		}catch(Exception e){
			// A parse or I/O failure is only printed; language then stays null, and getLanguage
			// falls back to en.
			e.printStackTrace();
		}		
	}
		
}

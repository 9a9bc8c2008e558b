/*
 * Queries NCBI E-utilities and a PubTator text service over HTTPS and turns each reply into a
 * sorted set of IDs or a sorted map of records keyed by ID string. The two search methods take a
 * free-text term and return matching IDs. The summary methods take an ID list string and build one
 * record object per ID. Each call opens its own connection and keeps per-record fields in local
 * variables that reset whenever a new record starts, so calls share no state.
 */
package vn.net.talroren.HDR.internal;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import vn.net.talroren.HDR.Base.OMIM;
import vn.net.talroren.HDR.Base.PubMed;

/**
 * Static helpers that query NCBI web services and parse the reply line by line with plain
 * substring matching, not an XML parser. Each field is read only when its opening and closing tags
 * sit on the same line. A failed request is thrown to the caller, except in the OMIM summary,
 * which reports it in a dialog.
 */
class NCBIWS {
	/**
	 * The ID list is appended to the URL without encoding, so it must already be URL-safe, for
	 * example "123,456".
	 */
	public static Map<String, PubMed> searchPubMedByPubMedID_Ver2(String PubMedIDListStr) throws Exception {
		// TreeMap orders keys as strings, so "1000" sorts before "999".
		Map<String, PubMed> PubMeds = new TreeMap<String, PubMed>(); 
		try {
			URL u = new URL("https://eutils.ncbi.nlm.nih.gov/entrez/eutils/esummary.fcgi?db=pubmed&id=" +
					PubMedIDListStr);
			System.out.println(u.toString());
		    HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
		    // The reply is decoded with the platform's default charset.
		    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		    String line;
		    
		    String ID = "";
		    String FullJournalName = "";
		    String Title = "";
		    String DOI = "";
		    String PubDate = "";		    
		    
		    // The field values persist across the lines of one record and are cleared at each Id.
		    // After the first Id, every line writes the map entry again under the current ID, so the
		    // entry ends up with the last values seen for that ID.
		    while ((line = rd.readLine()) != null) {
		    	String kw1 = "<Id>";
		    	String kw2 = "</Id>";
		    	if (line.contains(kw1) && line.contains(kw2)) {
		    		// Takes the text between the first opening tag and the first closing tag, so
		    		// "<Id>12345</Id>" yields "12345".
		    		ID = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));
		    		// Without this reset, a record with no DOI line would keep the previous
		    		// record's DOI.
		    		PubDate = Title = DOI = FullJournalName = "";
		    	}
	    	
		    	kw1 = "<Item Name=\"PubDate\" Type=\"Date\">";
				kw2 = "</Item>";
				if (line.contains(kw1) && line.contains(kw2)) {
					PubDate = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));		    		
				}
				
				kw1 = "<Item Name=\"Title\" Type=\"String\">";
				kw2 = "</Item>";
				if (line.contains(kw1) && line.contains(kw2)) {
					Title = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));		    		
				}
							
				kw1 = "<Item Name=\"DOI\" Type=\"String\">";
				kw2 = "</Item>";
				if (line.contains(kw1) && line.contains(kw2)) {
					DOI = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));		    		
				}		
				
				kw1 = "<Item Name=\"FullJournalName\" Type=\"String\">";
				kw2 = "</Item>";
				if (line.contains(kw1) && line.contains(kw2)) {
					FullJournalName = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));		    		
				}		
				
				// Header lines before the first Id are skipped because ID is still empty. Each
				// later line puts a fresh PubMed object under the same key, replacing the previous
				// one.
				if (ID.compareTo("") != 0) {
					PubMed newPubMedRec = new PubMed();
					newPubMedRec.ID = ID;
					newPubMedRec.Title = Title;
					newPubMedRec.DOI = DOI;
					newPubMedRec.FullJournalName = FullJournalName;
					newPubMedRec.PubDate = PubDate;
					
					PubMeds.put(ID, newPubMedRec);
				}
		    }
		    rd.close();
		} catch (Exception e) {
		    e.printStackTrace();		   
		    // The exception is printed and then rethrown unchanged, so the caller sees the
		    // original failure.
		    throw e;
		}
		
		return PubMeds;
	}

	/**
	 * Returns the distinct IDs the service lists for the term. A term with no hits gives an empty
	 * set, not null.
	 */
	public static Set<String> getPubMedIDFromPubMedSearch(String term) throws Exception {
		Set<String> IDs = new TreeSet<String>(); 
				
		try {
			// The term is URL-encoded, so spaces become "+" and characters such as "&" or "#" stay in it.
			String NormalizedTerm = URLEncoder.encode(term, "UTF-8");
			// retmax=2000 caps how many IDs the service returns in this single request.
			URL u = new URL("https://eutils.ncbi.nlm.nih.gov/entrez/eutils/esearch.fcgi?db=pubmed&retmax=2000&term=" + NormalizedTerm);
			System.out.println(u.toString());
		    HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
		    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		    String line;
		    String ID = "";
		    while ((line = rd.readLine()) != null) {		    	
		    	String kw1 = "<Id>";
		    	String kw2 = "</Id>";
		    	if (line.contains(kw1) && line.contains(kw2)) {
		    		ID = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));
		    		IDs.add(ID);
		    	}						
		    }
		    rd.close();		    
		} catch (Exception e) {
		    e.printStackTrace();		   
		    throw e;
		}
		
		return IDs;
	}

	/**
	 * Mirrors the PubMed search against the omim database, with the same 2000-ID cap and the same
	 * rethrow on failure.
	 */
	public static Set<String> getOMIMIDFromOMIMSearch(String term) throws Exception {
		Set<String> IDs = new TreeSet<String>(); 
				
		try {
			String NormalizedTerm = URLEncoder.encode(term, "UTF-8");
			URL u = new URL("https://eutils.ncbi.nlm.nih.gov/entrez/eutils/esearch.fcgi?db=omim&retmax=2000&term=" + NormalizedTerm);
			System.out.println(u.toString());
		    HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
		    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		    String line;
		    String ID = "";
		    while ((line = rd.readLine()) != null) {		    	
		    	String kw1 = "<Id>";
		    	String kw2 = "</Id>";
		    	if (line.contains(kw1) && line.contains(kw2)) {
		    		ID = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));
		    		IDs.add(ID);
		    	}						
		    }
		    rd.close();		    
		} catch (Exception e) {
		    e.printStackTrace();		   
		    throw e;
		}
		
		return IDs;
	}
	
	/**
	 * Never throws. On failure it shows a modal dialog with no parent, which blocks the calling
	 * thread until dismissed, and then returns the entries gathered so far, which may be none.
	 */
	public static Map<String, OMIM> searchOMIMByOMIMID_Ver2(String OMIMIDListStr) {
		Map<String, OMIM> OMIMs = new TreeMap<String, OMIM>(); 
		
		try {
			URL u = new URL("https://eutils.ncbi.nlm.nih.gov/entrez/eutils/esummary.fcgi?db=omim&id=" +
			OMIMIDListStr);
			System.out.println(u.toString());
		    HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
		    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		    String line;
		    
		    String ID = "";
		    String Prefix = "";
		    String Title = "";
		    String Loci = "";
		    		    
		    while ((line = rd.readLine()) != null) {
		    	String kw1 = "<Id>";
		    	String kw2 = "</Id>";
		    	if (line.contains(kw1) && line.contains(kw2)) {
		    		ID = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));
		    		Prefix = Title = Loci = "";
		    	}
	    	
		    	// Oid holds the prefix followed by the six-digit number; keep only the prefix
		    	kw1 = "<Item Name=\"Oid\" Type=\"String\">";
				kw2 = "</Item>";
				if (line.contains(kw1) && line.contains(kw2)) {
					// Cuts the last six characters before the closing tag, so an Oid of "#123456"
					// gives "#". An Oid shorter than six characters makes substring throw, and
					// that exception ends in the error dialog.
					Prefix = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2) - 6);		    		
				}
				
				kw1 = "<Item Name=\"Title\" Type=\"String\">";
				kw2 = "</Item>";
				if (line.contains(kw1) && line.contains(kw2)) {
					Title = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));		    		
				}
							
				kw1 = "<Item Name=\"Locus\" Type=\"String\">";
				kw2 = "</Item>";
				if (line.contains(kw1) && line.contains(kw2)) {
					Loci = line.substring(line.indexOf(kw1) + kw1.length(), line.indexOf(kw2));		    		
				}		
				
				// As in the PubMed summary, the entry is rewritten on every line, so it ends with
				// the last values seen for this ID.
				if (ID.compareTo("") != 0) {
					OMIM newomim = new OMIM();
					newomim.OMIMID = ID;
					newomim.Title = Title;
					newomim.Prefix = Prefix;
					newomim.GeneLoci = Loci;
					
					OMIMs.put(ID, newomim);
				}
		    }
		    rd.close();
		} catch (Exception e) {
			// e.toString() already contains the message, so the message can appear twice in the
			// dialog.
			JOptionPane.showMessageDialog(null, "Error while searching OMIM records: " + e.toString() + ": " + e.getMessage());
			e.printStackTrace();		   
		}
		return OMIMs;
	}

	/**
	 * Reads PubTator lines of the form "PMID|t|Title" and "PMID|a|Abstract", matching them only
	 * against the requested IDs. Lines for other IDs are ignored.
	 */
	public static Map<String, PubMed> searchPubMedByPubMedID_Ver3(String PubMedIDListStr) throws Exception {
		Map<String, PubMed> PubMeds = new TreeMap<String, PubMed>(); 
		try {
			URL u = new URL("https://www.ncbi.nlm.nih.gov/CBBresearch/Lu/Demo/RESTful/tmTool.cgi/BioConcept/" +
					PubMedIDListStr + "/PubTator/");
			System.out.println(u.toString());
		    HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
		    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		    String line;
		    
		/*    PMID|t|Title
			PMID|a|Abstract		*/
		    
		    String ID = "";
		    String FullJournalName = "";
		    String Title = "";
		    String DOI = "";
		    String Abstract = "";
		    
		    Set<String> signTitleSet = new TreeSet<String>();
		    Set<String> signAbstractSet = new TreeSet<String>();
		    // IDs are split on commas and trimmed, so "1, 2" gives the signatures "1|t|" and
		    // "2|t|". A duplicate ID collapses to one signature in the sets.
		    String[] IDarr = PubMedIDListStr.split(",");
		    for (int i = 0; i < IDarr.length; i++) {
		    	signTitleSet.add(IDarr[i].trim() + "|t|");
		    	signAbstractSet.add(IDarr[i].trim() + "|a|");
		    	System.out.println(IDarr[i].trim() + "|t|");
		    	System.out.println(IDarr[i].trim() + "|a|");
		    }
		    System.out.println("signTitleSet.size(): " + signTitleSet.size());
		    System.out.println("signAbstractSet.size(): " + signAbstractSet.size());
		    
		    while ((line = rd.readLine()) != null) {
		    	System.out.println(line);
		    	for (String signTitle: signTitleSet) {
		    		System.out.println(signTitle);
		    		if (line.startsWith(signTitle)) {
		    			// The signature must begin the line, so "12|t|" does not match "312|t|".
		    			Title = line.substring(signTitle.length(), line.length());	
		    			// Recovers the ID by dropping the "|t|" suffix, so "12|t|" gives "12".
		    			ID = signTitle.substring(0, signTitle.indexOf("|t|"));
		    			// Clears the abstract so a title with no abstract line does not inherit
		    			// the previous record's abstract.
		    			Abstract = "";
		    			System.out.println(ID);
		    			break;
		    		}	    		
		    	}
	    	
		    	// The abstract is attached to whichever title was read last, and its PMID is never
		    	// compared with ID. This relies on the reply listing each abstract after its own
		    	// title.
		    	for (String signAbstract: signAbstractSet) {
		    		System.out.println(signAbstract);
		    		if (line.startsWith(signAbstract)) {
		    			Abstract = line.substring(signAbstract.length(), line.length());	
		    			break;
		    		}	    		
		    	}
				
				// Every line after the first matched title rewrites the entry, annotation lines
				// included. The map therefore holds the latest title and abstract for each ID.
				if (ID.compareTo("") != 0) {
					System.out.println("ID: " + ID);
					System.out.println("Title: " + Title);
					System.out.println("Abstract: " + Abstract);
					
					PubMed newPubMedRec = new PubMed();
					newPubMedRec.ID = ID;
					newPubMedRec.Title = Title;
					newPubMedRec.DOI = DOI;
					newPubMedRec.FullJournalName = FullJournalName;
					// The abstract travels in the PubDate field, while DOI and FullJournalName
					// stay empty strings.
					newPubMedRec.PubDate = Abstract;
					
					PubMeds.put(ID, newPubMedRec);
				}
		    }
		    rd.close();
		} catch (Exception e) {
		    e.printStackTrace();		   
		    throw e;
		}
		return PubMeds;
	}
}

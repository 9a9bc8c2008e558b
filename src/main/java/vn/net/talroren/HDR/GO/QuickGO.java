package vn.net.talroren.HDR.GO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

import vn.net.talroren.HDR.Base.GO;

/**
 * GO annotations of genes, read from a file in NCBI gene2go format (tax_id, GeneID, GO_ID,
 * Evidence, Qualifier, GO_term, PubMed, Category, tab-separated, '#' starts a comment).
 */
public class QuickGO {
	public static Set<GO> getAnnotationByEntrezGeneID(Set<String> EntrezIDs, String Gene2GOFileName) throws Exception {
		Set<GO> annotations = new HashSet<GO>();
		BufferedReader br = new BufferedReader(new FileReader(Gene2GOFileName));
		String line;
		while ((line = br.readLine()) != null) {
			if (line.startsWith("#"))
				continue;
			String[] f = line.split("\t");
			if (f.length < 8 || !EntrezIDs.contains(f[1]))
				continue;
			GO go = new GO();
			go.EntrezID = f[1];
			go.GOID = f[2];
			go.Evidence = f[3];
			go.Category = f[7];
			annotations.add(go);
		}
		br.close();
		return annotations;
	}
}

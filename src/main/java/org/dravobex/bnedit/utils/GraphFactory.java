package org.dravobex.bnedit.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;

import org.jgrapht.DirectedGraph;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultEdge;

@SuppressWarnings("deprecation")
public class GraphFactory {

	public static interface INodeWriter {
		
		/**
		 * Return a string representation of the node that identifies it
		 * on the corresponding line in the output file. A correctly constructed
		 * factory should be able to reconstruct the graph by reading the 
		 * resulting file.
		 * 
		 * @param node the node to write
		 * @return the string identifying the node
		 */
		public abstract String getNodeValue(Object node);
		
	}

	public static class DefaultNodeWriter implements INodeWriter {

		@Override
		public String getNodeValue(Object node) {
			// Values must not contain the separator, or reading splits them into extra vertices.
			return node.toString();
		}
		
	}
	
	public static DirectedGraph<Object, Object> readGraph(URL input) throws IOException {
		return readGraph(input, ",");
	}

	public static DirectedGraph<Object, Object> readGraph(String input) throws IOException {
		
		// Text containing a scheme separator opens as a URL; anything else is a file path.
		if (input.contains("://"))
			return readGraph(new URL(input), ",");
		
		File f = new File(input);
		return readGraph(f.toURI().toURL());
	}

	public static void writeGraph(DirectedGraph<Object, Object> graph, File output) throws IOException {
		writeGraph(graph, output, ",", new DefaultNodeWriter());
	}
	
	public static DirectedGraph<Object, Object> readGraph(URL input, String separator) throws IOException {

		DirectedGraph<Object, Object> graph = 
			new DefaultDirectedGraph<Object, Object>(DefaultEdge.class);
		
		InputStream in = input.openStream();
		// Reading and writing both use the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String strLine;
		try {
			while ((strLine = br.readLine()) != null) {
				strLine = strLine.trim();
				if (strLine.startsWith("#") || strLine.equals(""))
					continue;
				// The separator is a regular expression, and tokens are not trimmed, so "a, b" yields
				// the vertex " b".
				String[] tokens = strLine.split(separator);
				// A line made only of separators, such as ",", splits into an empty array.
				if (tokens.length < 1)
					continue;
				graph.addVertex(tokens[0]);
				for (int i = 1; i < tokens.length; i++) {
					graph.addVertex(tokens[i]);
					// The first token gets an edge to every later one; a repeated pair adds no second
					// edge.
					graph.addEdge(tokens[0], tokens[i]);
				}
			}
		} finally {
			in.close();
		}
		return graph;
	}
	
	public static void writeGraph(DirectedGraph<Object, Object> graph, File file, String separator, INodeWriter writer) throws IOException {
		
		FileOutputStream fos = new FileOutputStream(file);
		OutputStreamWriter out = new OutputStreamWriter(fos);
		for (Object o : graph.vertexSet()) {
			
			String line = writer.getNodeValue(o);
			boolean hasedges = false;
			for (Object d : graph.outgoingEdgesOf(o)) {
				hasedges = true;
				line += (separator + writer.getNodeValue(graph.getEdgeTarget(d)));
			}
			// A vertex that is only a target gets no line of its own; one without edges gets its
			// value alone, so reading the file back gives it as a lone vertex.
			if (hasedges || graph.edgesOf(o).isEmpty())
				out.write(line + System.getProperty("line.separator"));
		}
		out.close();

	}

	
}

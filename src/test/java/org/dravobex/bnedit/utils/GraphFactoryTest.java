/*
 * Exercises GraphFactory by reading and writing small text files made in a per-test JUnit
 * temporary folder. Most tests write lines with file(), read them through readGraph by path, URL
 * text or URL plus separator pattern, then compare vertex sets and edge sets rendered by edges().
 */
package org.dravobex.bnedit.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.DirectedGraph;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

@SuppressWarnings("deprecation")
public class GraphFactoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call makes a new file and writes each argument as one line.
	 */
	private File file(String... lines) throws IOException {
		File f = tmp.newFile();
		Files.write(f.toPath(), Arrays.asList(lines));
		return f;
	}

	private static Set<Object> set(Object... values) {
		return new HashSet<Object>(Arrays.asList(values));
	}

	/**
	 * Edges become "source>target" strings so that graphs read separately can be compared with set
	 * equality.
	 */
	private static Set<Object> edges(DirectedGraph<Object, Object> graph) {
		Set<Object> edges = set();
		for (Object e : graph.edgeSet())
			edges.add(graph.getEdgeSource(e) + ">" + graph.getEdgeTarget(e));
		return edges;
	}

	@Test
	public void readsFilePathAndUrlText() throws IOException {
		// "a,b,c" must give a>b and a>c: the first token points to each later token, not a chain.
		File f = file("a,b,c", "b,c");
		for (String input : new String[] { f.getPath(), "file://" + f.getAbsolutePath() }) {
			DirectedGraph<Object, Object> graph = GraphFactory.readGraph(input);
			assertEquals(set("a", "b", "c"), graph.vertexSet());
			assertEquals(set("a>b", "a>c", "b>c"), edges(graph));
		}
	}

	@Test
	public void readsWithRegularExpressionSeparator() throws IOException {
		// The separator is a regular expression, so ";\\s*" also consumes the space after the
		// first semicolon.
		DirectedGraph<Object, Object> graph = GraphFactory.readGraph(file("a; b;c").toURI().toURL(), ";\\s*");
		assertEquals(set("a>b", "a>c"), edges(graph));
	}

	@Test
	public void skipsCommentsBlankAndSeparatorOnlyLines() throws IOException {
		// Comment, empty, whitespace-only and separator-only lines all add no vertices.
		DirectedGraph<Object, Object> graph = GraphFactory.readGraph(file("# x,y", "", "  ", ",,", "a,b").getPath());
		assertEquals(set("a", "b"), graph.vertexSet());
	}

	@Test
	public void repeatedPairGivesOneEdgeAndLoneTokenALoneVertex() throws IOException {
		// The duplicate pair collapses to one edge; a single-token line adds just its vertex.
		DirectedGraph<Object, Object> graph = GraphFactory.readGraph(file("a,b", "a,b", "lone").getPath());
		assertEquals(set("a", "b", "lone"), graph.vertexSet());
		assertEquals(1, graph.edgeSet().size());
	}

	@Test(expected = IOException.class)
	public void missingFileThrows() throws IOException {
		GraphFactory.readGraph(new File(tmp.getRoot(), "missing").getPath());
	}

	@Test
	public void writtenGraphReadsBackWithLoneVertex() throws IOException {
		DirectedGraph<Object, Object> graph = GraphFactory.readGraph(file("a;b;c", "b;c", "lone").toURI().toURL(), ";");
		File out = tmp.newFile();
		// Written with the default separator, so the plain path read below parses it.
		GraphFactory.writeGraph(graph, out);
		DirectedGraph<Object, Object> back = GraphFactory.readGraph(out.getPath());
		assertEquals(graph.vertexSet(), back.vertexSet());
		assertEquals(edges(graph), edges(back));
	}

	@Test
	public void writesWithSeparatorAndNodeWriter() throws IOException {
		DirectedGraph<Object, Object> graph = GraphFactory.readGraph(file("a,b", "lone").getPath());
		File out = tmp.newFile();
		GraphFactory.writeGraph(graph, out, ";", node -> node + "!");
		// Each edge becomes one line with the node writer applied to both ends; an unconnected
		// vertex gets its own line.
		assertEquals(Arrays.asList("a!;b!", "lone!"), Files.readAllLines(out.toPath()));
	}
}

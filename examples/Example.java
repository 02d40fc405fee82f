import java.io.File;

import org.dravobex.bnedit.utils.GraphFactory;
import org.jgrapht.DirectedGraph;

// Reads the graph from the path or URL in args[0], prints it and writes it to the file in args[1].
@SuppressWarnings("deprecation")
public class Example {

	public static void main(String[] args) throws Exception {
		DirectedGraph<Object, Object> graph = GraphFactory.readGraph(args[0]);
		System.out.println(graph);
		GraphFactory.writeGraph(graph, new File(args[1]));
	}
}

// A doubly-linked list node holding a Missile.

public class Node {
    public Node prev = null;
    public Node next = null;

    public Missile item;


}

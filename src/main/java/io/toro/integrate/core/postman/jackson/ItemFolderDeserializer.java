/*
 * Decides whether a JSON object in an item list binds as an Item or as a Folder, both FolderItem
 * types, by scanning its field names in order. The value is first read whole into a tree so its
 * keys can be inspected, then rebound to the chosen class with treeToValue. The first "request"
 * key found selects Item. A first "item" key, or neither key, keeps Folder. Values that are not
 * JSON objects give null.
 */
package io.toro.integrate.core.postman.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.toro.integrate.core.postman.Folder;
import io.toro.integrate.core.postman.FolderItem;
import io.toro.integrate.core.postman.Item;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class ItemFolderDeserializer extends StdDeserializer<FolderItem> {
    public ItemFolderDeserializer() {
        super(FolderItem.class);
    }

    @Override
    public FolderItem deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException, JsonProcessingException {
        // The cast requires the parser's codec to be an ObjectMapper; any other codec fails here
        // with a ClassCastException.
        ObjectMapper mapper = (ObjectMapper) p.getCodec();
        JsonNode root = mapper.readTree(p);
        if (root instanceof ObjectNode) {
            // Folder is the default, so an object with neither key, such as {"name":"x"}, binds as
            // Folder.
            Class<? extends FolderItem> target = Folder.class;
            Iterator<Map.Entry<String, JsonNode>> elementsIterator = root.fields();
            while (elementsIterator.hasNext()) {
                Map.Entry<String, JsonNode> element = elementsIterator.next();
                String name = element.getKey();
                // Key order matters: {"item":[],"request":{}} stops at "item" and stays Folder,
                // while {"request":{},"item":[]} becomes Item.
                if ("request".equals(name)) {
                    target = Item.class;
                    break;
                } else if ("item".equals(name)) {
                    break;
                }
            }
            return mapper.treeToValue(root, target);
        }
        // Arrays, strings, numbers and other non-object trees are not bound and yield null.
        return null;
    }
}

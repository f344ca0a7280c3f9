// Stand-in for the Lua runtime's JNLua LuaState, handing the Lua itself on to LuaJ.
// It is the value stack of the Java call in progress: 1 is the first argument, -1 the top.
package com.naef.jnlua;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuaState {

    private List<LuaValue> stack = new ArrayList<>();

    /** A Lua function that calls the Java function with its arguments on a stack of their own. */
    public LuaValue function(final JavaFunction javaFunction) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                List<LuaValue> caller = stack;
                stack = new ArrayList<>();
                try {
                    for (int i = 1; i <= args.narg(); i++) {
                        stack.add(args.arg(i));
                    }
                    int results = javaFunction.invoke(LuaState.this);
                    return LuaValue.varargsOf(stack.subList(stack.size() - results, stack.size())
                            .toArray(new LuaValue[0]));
                } finally {
                    stack = caller;
                }
            }
        };
    }

    /** Puts the functions in a table under their names and leaves the table on the stack. */
    public void register(String moduleName, NamedJavaFunction[] functions) {
        LuaTable module = new LuaTable();
        for (NamedJavaFunction javaFunction : functions) {
            module.set(javaFunction.getName(), function(javaFunction));
        }
        push(module);
    }

    public LuaValue get(int index) {
        int position = index > 0 ? index - 1 : stack.size() + index;
        return position >= 0 && position < stack.size() ? stack.get(position) : LuaValue.NONE;
    }

    public void push(LuaValue value) {
        stack.add(value);
    }

    public LuaValue pop() {
        return stack.remove(stack.size() - 1);
    }

    public String toString(int index) {
        LuaValue value = get(index);
        return value.isstring() ? value.tojstring() : null;
    }

    public <T> T checkJavaObject(int index, Class<T> type) {
        return type.cast(toJava(get(index)));
    }

    private static Object toJava(LuaValue value) {
        switch (value.type()) {
            case LuaValue.TSTRING:
                return value.tojstring();
            case LuaValue.TNUMBER:
                return value.todouble();
            case LuaValue.TBOOLEAN:
                return value.toboolean();
            case LuaValue.TTABLE:
                Map<Object, Object> map = new HashMap<>();
                for (LuaValue key : ((LuaTable) value).keys()) {
                    map.put(toJava(key), toJava(value.get(key)));
                }
                return map;
            default:
                throw new IllegalArgumentException(value.typename() + " is no Java object");
        }
    }

    public void pushBoolean(boolean value) {
        push(LuaValue.valueOf(value));
    }

    public void pushString(String value) {
        push(LuaValue.valueOf(value));
    }

    /** t[key] = v, where t is at index and v on top, which is popped. */
    public void setField(int index, String key) {
        LuaValue table = get(index);
        table.set(key, pop());
    }
}

/*
 * Passes a function when its declared return type equals a type built from that function's own
 * built-ins, and describes the rule as "must return" followed by the given name. Three nested
 * subclasses each expose one shared instance, for Boolean, Int and Unit.
 */
package builtins.checks

import builtins.BuiltIns
import builtins.PrimitiveType
import descriptors.FunctionDescriptor
import descriptorutils.builtIns
import types.KotlinType

abstract class ReturnTypeChecker(name: String, @JvmField val returnsType: (BuiltIns) -> KotlinType) : TypeChecker {
    final override val description = "must return $name"

    final override fun checkReturnType(functionDescriptor: FunctionDescriptor): Boolean {
        // The expected type is rebuilt from the descriptor's built-ins on each call and compared
        // with ==.
        return functionDescriptor.returnType == returnsType(functionDescriptor.builtIns)
    }

    class BooleanChecker(name: String, returnsType: (BuiltIns) -> KotlinType) : ReturnTypeChecker(name, returnsType) {
        companion object {
            @JvmField
            val BOOLEAN = BooleanChecker("Boolean") { it.getPrimitiveType(PrimitiveType.BOOLEAN) }
        }
    }

    class IntChecker(name: String, returnsType: (BuiltIns) -> KotlinType) : ReturnTypeChecker(name, returnsType) {
        companion object {
            @JvmField
            val INT = IntChecker("Int") { it.getPrimitiveType(PrimitiveType.INT) }
        }
    }

    class UnitChecker(name: String, returnsType: (BuiltIns) -> KotlinType) : ReturnTypeChecker(name, returnsType) {
        companion object {
            @JvmField
            val UNIT = UnitChecker("Unit") { it.unitType }
        }
    }
}

/*
 * Describes a class constructor read from serialized metadata. It extends the generic constructor
 * descriptor and keeps the protobuf constructor together with the name resolver, type table and
 * version requirement table needed to read it. The four is-flags are fixed to false, and copies
 * made through newCopy carry over every one of these metadata references.
 */
package app.descriptors

import app.descriptors.annotations.Annotations
import app.descriptors.impl.ClassConstructorDescriptorImpl
import app.metadata.NameResolver
import app.metadata.ProtoBuf
import app.metadata.TypeTable
import app.metadata.VersionRequirementTable
import app.name.Name

/**
 * A null source is replaced by SourceElement.NO_SOURCE before it reaches the base class, so the
 * base never receives null.
 */
class DeserializedClassConstructor(
    containingDeclaration: ClassDescriptor,
    original: ConstructorDescriptor?,
    annotations: Annotations,
    isPrimary: Boolean,
    kind: Kind,
    override val proto: ProtoBuf.Constructor,
    override val nameResolver: NameResolver,
    override val typeTable: TypeTable,
    val versionRequirementTable: VersionRequirementTable,
    override val containerSource: ViewHolder?,
    source: SourceElement? = null
) : ClassConstructorDescriptorImpl(containingDeclaration, original, annotations, isPrimary, kind,
    source ?: SourceElement.NO_SOURCE
), DeserializedDescriptorTable {

    override fun isExternal(): Boolean = false

    /**
     * no expect
     */
    override fun isExpect(): Boolean = false

    /**
     * no actual
     */
    override fun isActual(): Boolean = false

    /**
     * no suspend
     */
    override fun isSuspend(): Boolean = false

    /**
     * The casts require the new owner to be a ClassDescriptor and the original to be a
     * ConstructorDescriptor or null; anything else throws ClassCastException.
     */
    override fun newCopy(
        newOwner: DeclarationDescriptor,
        original: CallableDescriptor?,
        kind: Kind,
        name: Name?,
        annotations: Annotations,
        source: SourceElement
    ): DeserializedClassConstructor {
        return DeserializedClassConstructor(
            newOwner as ClassDescriptor,
            original as ConstructorDescriptor?, annotations, isPrimary, kind,
            proto, nameResolver, typeTable, versionRequirementTable, containerSource, source
        ).also {
            // The constructor has no parameter for hasSynthesizedParameterNames, so it is copied
            // after construction; without this step a copy would lose the flag.
            it.hasSynthesizedParameterNames = hasSynthesizedParameterNames
        }
    }
}
